/*
 * Provides, through its companion object, a reader and a writer for the "photos" field of
 * PhotoStats. Both work on a JSON object the caller already has open. The nested connection is
 * read and written by ConnectionAdapter4, through forObject with false inside nullable. The
 * abstract class has no members of its own, so callers use the companion functions directly.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.forObject
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoStats
import app.graphql.operations.Photos

abstract class PhotosFieldAdapter : Adapter<PhotoStats> {
    companion object {
        val RESPONSE_NAMES = listOf("photos")
        fun readPhotos(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): PhotoStats {
            var photos: Photos? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> photos = nullable(forObject(ConnectionAdapter4, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // When "photos" is absent the result is still built, with photos left null.
            return PhotoStats(
                photos = photos
            )
        }

        fun writePhotos(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PhotoStats
        ) {
            writer.name("photos")
            nullable(forObject(ConnectionAdapter4, false)).toJson(writer, customScalarAdapters, value.photos)
        }
    }
}
