/*
 * Reads a gallery JSON object into GalleryExtended, keeping only its photos field. SubjectAdapter
 * parses that nested object into Photos2, and the companion has no write counterpart.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

//region __GALLERY_EXTENDED__
abstract class GalleryAdapter2 : Adapter<GalleryExtended> {
    companion object {
        val fieldNames = listOf(
            "photos",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleryExtended {
            var photos: Photos2? = null
            // The loop stops on any selectName result other than 0, so photos stays null when the
            // object lacks that field.
            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> photos = Adapters.nullable(
                        Adapters.obj<Photos2>(
                            adapter = SubjectAdapter,
                            nonNull = true
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return GalleryExtended(
                photos = photos,
            )
        }
    }
}
//endregion
