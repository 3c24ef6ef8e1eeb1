/*
 * Builds a UserCardNode from one JSON object: __typename is read first, then the reader is rewound
 * and the same object is parsed again by PhotographerDataAdapter for the user-card fragment.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter3: Adapter<UserCardNode> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )
    
    /**
     * The first loop ends only when selectName returns -1 at the end of the object, so without the
     * rewind the fragment reader would find no fields left. A missing __typename throws at the !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCardNode {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        val userCard = PhotographerDataAdapter.readPhotographerData(reader, customScalarAdapters)
        return UserCardNode(
            __typename = typename!!,
            gQLUserCard = userCard
        )
    }

    /**
     * Writes __typename and then the fragment fields into the same object, giving one flat object
     * that fromJson can read back.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserCardNode) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotographerDataAdapter.writePhotographerData(writer, customScalarAdapters, value.gQLUserCard)
    }
}
