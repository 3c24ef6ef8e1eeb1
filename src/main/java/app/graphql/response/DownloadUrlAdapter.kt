/*
 * Maps a JSON object with a single required url string to and from Image3.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DownloadUrlAdapter : Adapter<Image3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Image3 {
        var url: String? = null

        while (true) {
            // Only "url" is recognised; any other selectName result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If url never appeared, !! throws NullPointerException rather than building an Image3
        // with no URL.
        return Image3(
            url = url!!
        )
    }

    /**
     * Writes only the name/value pair and leaves the object braces to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Image3) {
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }

    private val RESPONSE_NAMES = listOf("url")
}
