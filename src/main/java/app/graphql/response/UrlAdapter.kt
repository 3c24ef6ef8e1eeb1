/*
 * Converts an object with a single required url string to ImageUrl and back.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UrlAdapter : Adapter<ImageUrl> {

    val RESPONSE_NAMES = listOf("url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageUrl {
        var url: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> url = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If url never appeared in the object, it is still null here and the !! throws
        // NullPointerException.
        return ImageUrl(url = url!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImageUrl) {
        writer.name("url")
        // Writes only url; no __typename or other field is emitted.
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
