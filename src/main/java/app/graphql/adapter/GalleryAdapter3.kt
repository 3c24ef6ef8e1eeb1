/*
 * Builds a LicensingPhotoOperation from one JSON object in two passes. The first pass reads only
 * "__typename". Then the reader is rewound and PhotoAdapter.readFields reads the photo fields from
 * that same object. toJson writes "__typename" and then lets PhotoAdapter.writeFields add its
 * fields to the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.stringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.LicensingPhotoOperation
import app.graphql.response.PhotoAdapter

object GalleryAdapter3 : Adapter<LicensingPhotoOperation> {

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): LicensingPhotoOperation {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    typeName = stringAdapter.fromJson(reader, customScalarAdapters)
                }

                else -> break
            }
        }
        // Without rewinding, the second pass would start where the typename loop stopped, at the
        // end of the object, and would find no fields to read.
        reader.rewind()
        val licensingPhoto = PhotoAdapter.readFields(reader, customScalarAdapters)
        return LicensingPhotoOperation(
            typeName!!,
            licensingPhoto
        )
    }

    val RESPONSE_NAMES = listOf("__typename")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LicensingPhotoOperation,
    ) {
        writer.name("__typename")
        stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter.RESPONSE_NAMES
        PhotoAdapter.writeFields(writer, customScalarAdapters, value.gQLLicensingPhoto)
    }

}
