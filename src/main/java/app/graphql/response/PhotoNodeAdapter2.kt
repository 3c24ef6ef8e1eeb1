/*
 * Builds a Gallery2 from one JSON object by reading __typename and then reading the same object
 * twice more, once as the basic gallery fragment and once as the extended fragment. write flattens
 * them back out: __typename, the basic fragment's fields, and then only the extended fragment's
 * photos field, written through SubjectAdapter.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GalleryBasic as GalleryBasic2
import app.graphql.response.GalleryExtended as GalleryExtended2

public sealed class PhotoNodeAdapter2 : Adapter<Gallery2> {
    public companion object {
        public val typenameList: List<String> = listOf("__typename")

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Gallery2 {
            var typename: String? = null
            var galleryBasic: GalleryBasic2? = null
            var galleryExtended: GalleryExtended2? = null
            while (true) {
                when (reader.selectName(typenameList)) {
                    0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Each fragment is read again from the start of the object.
            reader.rewind()
            galleryBasic = GalleryAdapter3.readGallery(reader, customScalarAdapters)
            // A second rewind is needed because the basic pass consumed the object; without it the
            // extended adapter would start at the object's end.
            reader.rewind()
            galleryExtended = GalleryAdapter2.read(reader, customScalarAdapters)
            return Gallery2(
                typename = typename!!,
                galleryBasic = galleryBasic,
                galleryExtended = galleryExtended,
            )
        }

        public fun write(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Gallery2
        ) {
            writer.name("__typename")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

            GalleryAdapter3.RESPONSE_NAMES
            GalleryAdapter3.writeGallery(writer, customScalarAdapters, value.galleryBasic)
            GalleryAdapter2.fieldNames

            // Only photos is taken from the extended fragment for output, and a null photos value
            // is written as JSON null through the nullable wrapper.
            val galleryExtended: GalleryExtended2 = value.galleryExtended
            writer.name("photos")
            // Photos are wrapped as a nullable object through SubjectAdapter; the boolean flag is
            // passed to Adapters.obj.
            Adapters.nullable(Adapters.obj(SubjectAdapter, true)).toJson(writer, customScalarAdapters, galleryExtended.photos)

        }
    }
}
