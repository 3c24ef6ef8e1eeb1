/*
 * Reads and writes CancelAutoLicensingPhotoData2, the outer layer of a two-step chain. Its
 * "cancelAutoLicensingPhoto" value goes to AutoLicensingPhotoAdapter, which in turn passes
 * "autoLicensingPhoto" to AutoLicensingStatusAdapter. Both layers use the obj flag false when
 * reading and when writing.
 */
package app.graphql.adapter

import app.graphql.operations.CancelAutoLicensingPhotoData
import app.graphql.operations.CancelAutoLicensingPhotoData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [CancelAutoLicensingPhotoData2]
 */
object CancelAutoLicensingPhotoAdapter : Adapter<CancelAutoLicensingPhotoData2> {
    val RESPONSE_NAMES = listOf("cancelAutoLicensingPhoto")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CancelAutoLicensingPhotoData2 {
        var cancelAutoLicensingPhoto: CancelAutoLicensingPhotoData? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> cancelAutoLicensingPhoto = Adapters.nullable(Adapters.obj(AutoLicensingPhotoAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                else -> return CancelAutoLicensingPhotoData2(cancelAutoLicensingPhoto = cancelAutoLicensingPhoto)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CancelAutoLicensingPhotoData2
    ) {
        // The key is written even when cancelAutoLicensingPhoto is null, so it is present in every
        // output. Using the same wrapper as fromJson keeps a write followed by a read on one path.
        writer.name("cancelAutoLicensingPhoto")
        Adapters.nullable(Adapters.obj(AutoLicensingPhotoAdapter, false)).toJson(
            writer,
            customScalarAdapters,
            value.cancelAutoLicensingPhoto
        )
    }
}
