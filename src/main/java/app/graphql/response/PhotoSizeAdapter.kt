/*
 * Converts a WebpImage2, made of a webp URL and an integer size, to and from JSON.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoSizeAdapter : Adapter<WebpImage2> {
    val RESPONSE_NAMES = listOf("webpUrl", "size")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WebpImage2 {
        var webpUrl: String? = null
        var size: Int? = null

        // Keys may arrive in any order. The loop ends at the first selectName result other than 0
        // or 1.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> webpUrl = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> size = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are mandatory. If either key is missing, !! throws a NullPointerException,
        // so {"webpUrl":"u"} alone fails.
        return WebpImage2(webpUrl = webpUrl!!, size = size!!)
    }

    /**
     * Writes the two fields in RESPONSE_NAMES order into an object the caller has opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WebpImage2) {
        writer.name("webpUrl")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.webpUrl)
        writer.name("size")
        Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.size)
    }
}
