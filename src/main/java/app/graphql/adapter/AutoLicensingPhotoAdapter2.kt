/*
 * Maps the autoLicensingPhoto response between JSON and CancelAutoLicensingPhotoData3. Its one
 * field is read and written through AutoLicensingStatusAdapter2, wrapped in Adapters.obj and then
 * Adapters.nullable, and both methods use the same chain so the round trip stays symmetric.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AutoLicensingPhoto2
import app.graphql.operations.CancelAutoLicensingPhotoData3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AutoLicensingPhotoAdapter2 : Adapter<CancelAutoLicensingPhotoData3> {
    private val RESPONSE_NAMES = listOf("autoLicensingPhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelAutoLicensingPhotoData3 {
        var autoLicensingPhoto: AutoLicensingPhoto2? = null
        while (true) {
            // selectName returns 0 only for the single listed name, and any other result ends the
            // loop; a repeated key overwrites the earlier value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> autoLicensingPhoto = Adapters.nullable(Adapters.obj(AutoLicensingStatusAdapter2, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No !! is applied here, so a missing key leaves the photo null in the result.
        return CancelAutoLicensingPhotoData3(
            autoLicensingPhoto = autoLicensingPhoto
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CancelAutoLicensingPhotoData3) {
        writer.name("autoLicensingPhoto")
        Adapters.nullable(Adapters.obj(AutoLicensingStatusAdapter2, false)).toJson(writer, customScalarAdapters, value.autoLicensingPhoto)
    }
}
