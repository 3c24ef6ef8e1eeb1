package app.graphql.adapter

import app.graphql.operations.AutoLicensingPhoto
import app.graphql.operations.CancelAutoLicensingPhotoData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * GraphQL Adapter for [CancelAutoLicensingPhotoData]
 */
object AutoLicensingPhotoAdapter : a_2<CancelAutoLicensingPhotoData> {
    /**
     * The key name here differs from the type name CancelAutoLicensingPhotoData, and the JSON key
     * is what reader.O matches on.
     */
    val RESPONSE_NAMES = listOf("autoLicensingPhoto")

    /**
     * The nested payload is delegated to AutoLicensingStatusAdapter. A missing key gives a null
     * autoLicensingPhoto, not an error.
     */
    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): CancelAutoLicensingPhotoData {
        var autoLicensingPhoto: AutoLicensingPhoto? = null

        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> autoLicensingPhoto = c_2.b(c_2.c(AutoLicensingStatusAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                else -> return CancelAutoLicensingPhotoData(autoLicensingPhoto = autoLicensingPhoto)
            }
        }
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: CancelAutoLicensingPhotoData
    ) {
        writer.a0("autoLicensingPhoto")
        // Mirrors the read path: the same inner adapter and the same false flag.
        c_2.b(c_2.c(AutoLicensingStatusAdapter, false)).toJson(
            writer,
            customScalarAdapters,
            value.autoLicensingPhoto
        )
    }
}
