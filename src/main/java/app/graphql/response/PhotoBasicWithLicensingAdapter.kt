/*
 * Reads and writes PhotoBasicWithLicensing by handling __typename and licensing itself and leaving
 * the basic photo fields to PhotoAdapter2. Reading makes two passes over one JSON object, one
 * before a rewind and one after. Writing appends all parts to a single object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

//region __PhotoBasicWithLicensing__
abstract class PhotoBasicWithLicensingAdapter : Adapter<PhotoBasicWithLicensing> {
    companion object {
        val fieldNames = listOf(
            "__typename",
            "licensing",
        )

        /**
         * licensing may be absent, leaving null. A missing __typename, though, makes the !! throw,
         * and that only happens after PhotoAdapter2 has read the photo fields.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoBasicWithLicensing {
            var typename: String? = null
            var licensing: Licensing? = null
            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> licensing = Adapters.nullable(
                        Adapters.obj<Licensing>(
                            adapter = LicensingStatusAdapter,
                            nonNull = false
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Rewinds so that the fragment reader sees the whole object again.
            reader.rewind()
            val gQLPhotoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
            return PhotoBasicWithLicensing(
                typename = typename!!,
                licensing = licensing,
                photoBasic = gQLPhotoBasic,
            )
        }

        /**
         * Field order is __typename, then licensing, then whatever PhotoAdapter2.writePhoto adds.
         * No beginObject or endObject is called, so this only works inside an object the caller
         * has opened.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoBasicWithLicensing) {
            writer.name("__typename")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
            writer.name("licensing")
            Adapters.nullable(
                Adapters.obj<Licensing>(
                adapter = LicensingStatusAdapter,
                nonNull = false
            )).toJson(writer, customScalarAdapters, value.licensing)
            PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.photoBasic)
        }
    }
}
//endregion
