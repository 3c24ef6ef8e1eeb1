package app.graphql.adapter

import app.graphql.operations.AutoLicensingPhoto
import app.graphql.operations.CancelAutoLicensingPhotoData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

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
            when (reader.selectName(RESPONSE_NAMES)) {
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
        writer.name("autoLicensingPhoto")
        // Mirrors the read path: the same inner adapter and the same false flag.
        c_2.b(c_2.c(AutoLicensingStatusAdapter, false)).toJson(
            writer,
            customScalarAdapters,
            value.autoLicensingPhoto
        )
    }
}
