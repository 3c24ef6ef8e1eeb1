package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import y1.JsonReader
import y1.JsonWriter

internal abstract class PhotoStatsAdapter : Adapter<UserPhotoStats> {
  companion object {
    private val photoStatsKeys = listOf("photoStats")

    fun readPhotoStats(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UserPhotoStats {
        // Stays null when the key is missing or its value is null.
        var photoStats: PhotoStats? = null

        while (true) {
            // Any other key ends the loop without being consumed, so callers must handle what
            // follows.
            when (reader.O(photoStatsKeys)) {
                0 -> photoStats = Adapters.nullable(Adapters.obj(CountsAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserPhotoStats(
            photoStats
        )
    }

    fun writePhotoStats(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserPhotoStats
    ) {
        // Always writes the photoStats key, using JSON null when there are no stats.
        writer.a0("photoStats")
        Adapters.nullable(Adapters.obj(CountsAdapter, false))
            .toJson(writer, customScalarAdapters, value.photoStats)
    }
  }
}
