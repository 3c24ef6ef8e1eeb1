/*
 * Reads and writes PhotoNode2 values in two passes over one JSON object. The first pass takes
 * __typename, and PhotoBasicWithLicensingAdapter then reads the same object again for the photo
 * fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CameraGearAdapter : Adapter<PhotoNode2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoNode2 {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // This goes back to the start of the object, so the reader must support rewinding;
        // otherwise the second pass would begin after the fields already consumed.
        reader.rewind()
        val photo = PhotoBasicWithLicensingAdapter.read(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException here.
        return PhotoNode2(
            __typename = typename!!,
            gQLPhotoBasicWithLicensingStatus = photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoNode2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        PhotoBasicWithLicensingAdapter.write(writer, customScalarAdapters, value.gQLPhotoBasicWithLicensingStatus)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
