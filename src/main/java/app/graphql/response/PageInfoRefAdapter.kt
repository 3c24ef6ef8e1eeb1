package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import y1.JsonReader
import y1.JsonWriter

object PageInfoRefAdapter : Adapter<PageInfoRef> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoRef {
        var typename: String? = null
        while (true) {
            // Reads only the leading __typename key; any other key ends the loop so the fragment
            // reader below sees the same object.
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinds the reader to the start of the object so PageInfoAdapter can read its own fields
        // from the beginning.
        reader.g()
        val pagination = PageInfoAdapter.read(reader, customScalarAdapters)
        return PageInfoRef(
            typename = typename!!,
            pagination = pagination

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoRef) {
        writer.a0("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The fragment's fields are appended to the same object right after __typename, with no
        // wrapper key.
        PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
    }
}
