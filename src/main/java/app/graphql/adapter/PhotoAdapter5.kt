/*
 * Converts a PhotoNode3 holding an optional photo object to and from JSON. The nested object goes
 * to TypenameObjectAdapter through Adapters.nullable and Adapters.withNullable, with the extra
 * true argument in both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoBasicData2
import app.graphql.operations.PhotoNode3

object PhotoAdapter5: Adapter<PhotoNode3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoNode3 {
        var _photo: PhotoBasicData2? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If photo is absent, the loop ends with _photo still null, and PhotoNode3 is
                // built with a null photo.
                0 -> _photo = Adapters.nullable(Adapters.withNullable(TypenameObjectAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PhotoNode3(
            photo = _photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoNode3) {
        // The name written here must match the entry in RESPONSE_NAMES so the value can be read
        // back.
        writer.name("photo")
        Adapters.nullable(Adapters.withNullable(TypenameObjectAdapter, true)).toJson(writer, customScalarAdapters, value.photo)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "photo"
    )
}
