package app.graphql.response

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.Adapters
import y1.JsonReader
import y1.JsonWriter

object CommentsNodeAdapter : Adapter<PageInfo6> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo6 {
        var typename: String? = null
        while (true) {
            // Only __typename is consumed here; the first other key stops the loop and leaves the
            // rest for the fragment reader.
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinds the reader so PageInfoAdapter re-reads the same object from its start.
        reader.g()
        val pagination = PageInfoAdapter.read(reader, customScalarAdapters)
        return PageInfo6(
            typename = typename!!,
            pagination = pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo6) {
        writer.a0("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The pagination fields are written into the same object directly after __typename.
        PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
    }
}
