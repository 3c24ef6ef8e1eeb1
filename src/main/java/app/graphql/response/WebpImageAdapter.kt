/*
 * Converts between WebpImage values and JSON objects holding webpUrl and size. fromJson fills each
 * field from its index in responseNames, 0 for webpUrl and 1 for size, until selectName yields
 * anything else. toJson writes the two names in that same order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WebpImageAdapter : Adapter<WebpImage> {
    val responseNames = listOf("webpUrl", "size")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WebpImage {
        var url: String? = null
        var size: Int? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> url = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                // size is read with Adapters.IntAdapter, the same adapter toJson uses, so the value round-trips.
                1 -> size = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Both fields are required: a missing webpUrl or size makes its !! throw
        // NullPointerException, so no partial WebpImage is built.
        return WebpImage(url!!, size!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WebpImage) {
        writer.name("webpUrl")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.webpUrl)
        writer.name("size")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.size)
    }
}
