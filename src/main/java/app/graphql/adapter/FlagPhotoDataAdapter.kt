/*
 * Reads and writes the data of the flag-photo operation. The nested object is handed to
 * FlagPhotoAdapter unbuffered, read straight from the stream, and a JSON null is wrapped as null.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.FlagPhoto
import app.graphql.operations.FlagPhotoData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the data of the operation: the nullable "flagPhoto" object, read by FlagPhotoAdapter.
 */
object FlagPhotoDataAdapter : Adapter<FlagPhotoData> {
    val RESPONSE_NAMES = listOf("flagPhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagPhotoData {
        var flagPhoto: FlagPhoto? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // flagPhoto itself may be null, but an object that is present yet lacks
                // photoLegacyId makes the whole read fail inside FlagPhotoAdapter.
                0 -> flagPhoto = Adapters.nullable(Adapters.obj(FlagPhotoAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent key and a JSON null both give FlagPhotoData(null).
        return FlagPhotoData(flagPhoto)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagPhotoData) {
        writer.name("flagPhoto")
        Adapters.nullable(Adapters.obj(FlagPhotoAdapter, false)).toJson(writer, customScalarAdapters, value.flagPhoto)
    }
}
