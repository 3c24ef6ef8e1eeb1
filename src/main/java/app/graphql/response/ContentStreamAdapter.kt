package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

/**
 * Reads a photographer wrapper; user fields share the object with __typename.
 */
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
        val user = UserAdapter.readUser(reader, customScalarAdapters)
        return Photographer(
            __typename = __typename!!,
            user = user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.response.Photographer) {
        writer.name("__typename")
        Adapters.string.toJson(writer, customScalarAdapters, value.__typename)

        // User fields are written into the same object, with no nested name.
        UserAdapter.writeUser(writer, customScalarAdapters, value.user)
    }
}
