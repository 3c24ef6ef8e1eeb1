/*
 * Reads and writes TypedProfileName, a __typename plus a Lens, from one JSON object in two passes:
 * first __typename, then, after rewinding, the profile-name fields via ProfileNameAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedProfileNameAdapter: Adapter<TypedProfileName> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )
    
    /**
     * selectName returns -1 only once the object is exhausted, so the rewind is what lets
     * readProfileName see the fields again. A missing __typename throws NullPointerException at
     * the !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedProfileName {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        val lens = ProfileNameAdapter.readProfileName(reader, customScalarAdapters)
        return TypedProfileName(
            typename = typename!!,
            lens = lens
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedProfileName) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ProfileNameAdapter.writeProfileName(writer, customScalarAdapters, value.lens)
    }
}
