/*
 * Reads an image size entry, made of an integer size and a URL, into LicensingPhotoResizeImage;
 * only reading is provided.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

abstract class ImageSizeAdapter : Adapter<LicensingPhotoResizeImage> {

    companion object {

        val RESPONSE_NAMES = listOf("size", "url")

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicensingPhotoResizeImage {
            var size: Int? = null
            var url: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> size = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                    1 -> url = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Both fields are required: {"size":1080,"url":"x"} gives size 1080, while an object
            // lacking either one throws NullPointerException at the !! checks.
            return LicensingPhotoResizeImage(
                size = size!!,
                url = url!!
            )
        }
    }
}
