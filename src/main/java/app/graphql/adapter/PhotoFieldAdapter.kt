/*
 * Maps a JSON object with one photo field, which may be null, to PhotoQueryData. The photo is read
 * and written through PhotoExtrasAdapter, the alias imported here for PhotoTypeAdapter3, and both
 * paths build the same nullable object adapter.
 */
package app.graphql.adapter

import app.graphql.operations.PhotoOnPhoto
import app.graphql.operations.PhotoQueryData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.adapter.PhotoTypeAdapter3 as PhotoExtrasAdapter

object PhotoFieldAdapter : Adapter<PhotoQueryData> {
    val RESPONSE_NAMES = listOf("photo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoQueryData {
        var photo: PhotoOnPhoto? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> photo = Adapters.nullable(Adapters.obj(PhotoExtrasAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Nothing is unwrapped here, so an absent or null photo key gives PhotoQueryData(null).
        return PhotoQueryData(photo)
    }

    /**
     * The photo key is written even when the value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoQueryData) {
        writer.name("photo")
        Adapters.nullable(Adapters.obj(PhotoExtrasAdapter, true)).toJson(writer, customScalarAdapters, value.photo)
    }
}
