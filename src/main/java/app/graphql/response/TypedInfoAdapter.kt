/*
 * Reads a page-info object twice: first for __typename, then, after rewinding, through
 * PageInfoAdapter for the rest, and combines both into PageInfoData. toJson writes __typename and
 * then lets PageInfoAdapter add its fields to the same object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
object TypedInfoAdapter : Adapter<PageInfoData> {

    @JvmField
    val typenameKeys: List<String> =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PageInfoData {
        var typename: String? = null
        while (true) {
            when (reader.selectName(typenameKeys)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Apollo's rewind returns the reader to the start of the current object, so
        // PageInfoAdapter reads all fields instead of finding the object already consumed. The !!
        // below throws when __typename is missing.
        reader.rewind()
        val gALLPageInfo = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        return PageInfoData(
            __typename = typename!!,
            gQLPagination = gALLPageInfo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageInfoData
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }
}
