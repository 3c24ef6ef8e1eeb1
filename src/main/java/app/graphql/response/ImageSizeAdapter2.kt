/*
 * Decodes and encodes an image size entry made of a pixel size and a WebP URL. Both fields are
 * required on read and both are written on output.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageSizeAdapter2 : Adapter<ImageSize> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageSize {
        var size : Int? = null
        var webpUrl : String? = null
        // Fields are taken in any order; a result outside 0 and 1 from selectName ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> size = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                1 -> webpUrl = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If size or webpUrl was missing from the object, the matching !! throws
        // NullPointerException, so a partial entry never becomes an ImageSize.
        return ImageSize(
            size = size!!,
            webpUrl = webpUrl!!
        )
    }

    /**
     * Writes only the two name and value pairs; the caller opens and closes the object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImageSize) {
        writer.name("size")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.size)
        writer.name("webpUrl")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.webpUrl)
    }

    /**
     * Index 0 is size and index 1 is webpUrl in the branches above.
     */
    val RESPONSE_NAMES = listOf(
        "size",
        "webpUrl"
    )
}
