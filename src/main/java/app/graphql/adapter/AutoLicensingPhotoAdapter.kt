/*
 * Converts CancelAutoLicensingPhotoData, whose one field, "autoLicensingPhoto", is delegated to
 * AutoLicensingStatusAdapter under Adapters.nullable and Adapters.obj(..., false).
 * CancelAutoLicensingPhotoAdapter uses this object for its own nested value, so this adapter sits
 * one level down in that chain.
 */
package app.graphql.adapter

import app.graphql.operations.AutoLicensingPhoto
import app.graphql.operations.CancelAutoLicensingPhotoData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [CancelAutoLicensingPhotoData]
 */
object AutoLicensingPhotoAdapter : Adapter<CancelAutoLicensingPhotoData> {
    val RESPONSE_NAMES = listOf("autoLicensingPhoto")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CancelAutoLicensingPhotoData {
        var autoLicensingPhoto: AutoLicensingPhoto? = null

        while (true) {
            // Keys are matched by index against RESPONSE_NAMES. Once no listed key remains, the
            // current value goes into the result, and that value is null if the key never
            // appeared.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> autoLicensingPhoto = Adapters.nullable(Adapters.obj(AutoLicensingStatusAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                else -> return CancelAutoLicensingPhotoData(autoLicensingPhoto = autoLicensingPhoto)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CancelAutoLicensingPhotoData
    ) {
        writer.name("autoLicensingPhoto")
        Adapters.nullable(Adapters.obj(AutoLicensingStatusAdapter, false)).toJson(
            writer,
            customScalarAdapters,
            value.autoLicensingPhoto
        )
    }
}
