/*
 * Reads and writes the flagPhoto payload. One required string key is collected in a loop over the
 * object's keys, and the value is built after the object ends.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.FlagPhoto
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps the flagPhoto payload: the legacy id of the reported photo, which is required.
 */
object FlagPhotoAdapter : Adapter<FlagPhoto> {
    val RESPONSE_NAMES = listOf("photoLegacyId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagPhoto {
        var photoLegacyId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // StringAdapter does not accept a JSON null, so a null id fails here rather than
                // at the !! below.
                0 -> photoLegacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws NullPointerException when the object ended without a photoLegacyId key.
        return FlagPhoto(photoLegacyId = photoLegacyId!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagPhoto) {
        writer.name("photoLegacyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.photoLegacyId)
    }
}
