/*
 * Reads and writes a Photographer in two steps, first __typename and then the user fragment
 * through UserAdapter4, imported here as UserAdapter. Reading needs a rewind between the steps.
 * Writing emits __typename and then lets the user adapter add its fields to the same open object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.UserAdapter4 as UserAdapter

object ContentStreamAdapter : Adapter<Photographer> {
    val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.response.Photographer {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.string.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the user fragment fields
        reader.rewind()
        // This runs on the rewound reader, so the user adapter sees the whole object from its
        // start, including fields the first loop passed over.
        val user = UserAdapter.fromJson(reader, customScalarAdapters)
        return Photographer(
            __typename = __typename!!,
            gQLCardUser = user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.response.Photographer) {
        writer.name("__typename")
        Adapters.string.toJson(writer, customScalarAdapters, value.__typename)

        UserAdapter.toJson(writer, customScalarAdapters, value.gQLCardUser)
    }
}
