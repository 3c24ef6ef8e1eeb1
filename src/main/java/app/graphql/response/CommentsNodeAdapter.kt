/*
 * Reads and writes a PageInfo6 made of a typename and a pagination part that PageInfoAdapter
 * handles. fromJson first scans for __typename, then rewinds so PageInfoAdapter reads the same
 * object from its start. toJson writes __typename and lets PageInfoAdapter add its fields to the
 * same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommentsNodeAdapter : Adapter<PageInfo6> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo6 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without this rewind, PageInfoAdapter would start after the fields the loop already
        // consumed.
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        // The typename!! assertion throws if __typename never appeared.
        return PageInfo6(
            __typename = typename!!,
            gQLPagination = pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo6) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }
}
