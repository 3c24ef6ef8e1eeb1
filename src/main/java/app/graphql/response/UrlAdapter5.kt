/*
 * Reads and writes an ImageUrl4 as a one-field JSON object holding a required url string.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UrlAdapter5: Adapter<ImageUrl4> {
    val RESPONSE_NAMES: List<String> = listOf(
        "url"
    )
    
    /**
     * Reads until selectName returns -1 at the end of the object. A missing url makes the !! below
     * throw NullPointerException, and a repeated url keeps the last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageUrl4 {
        var url: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> url = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ImageUrl4(
            url = url!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImageUrl4) {
        writer.name("url")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
