/*
 * Maps an Image to and from a JSON object that holds a required url string.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object UrlAdapter2 : Adapter<Image> {
    val URL_FIELDS = listOf("url")

    /**
     * Only url goes into the result. An object with no url makes url!! throw, so every Image built
     * here has a url.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Image {
        var url: String? = null
        while (true) {
            when (reader.selectName(URL_FIELDS)) {
                0 -> url = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Image(
            url = url!!
        )
    }

    /**
     * The output holds one name, url, which matches what fromJson reads.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Image) {
        writer.name("url")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
