/*
 * Converts between JSON and UserPhotoStats, whose single optional photoStats object is handled by
 * CountsAdapter. The work lives in the companion functions readPhotoStats and writePhotoStats,
 * which can be called without an instance. The abstract class itself implements nothing.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal abstract class PhotoStatsAdapter : Adapter<UserPhotoStats> {
  companion object {
    private val photoStatsKeys = listOf("photoStats")

    fun readPhotoStats(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UserPhotoStats {
        var photoStats: PhotoStats? = null

        // Only photoStats is recognised, and any other selectName result stops the loop. A missing
        // field therefore yields a UserPhotoStats with null stats.
        while (true) {
            when (reader.selectName(photoStatsKeys)) {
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
        writer.name("photoStats")
        Adapters.nullable(Adapters.obj(CountsAdapter, false))
            .toJson(writer, customScalarAdapters, value.photoStats)
    }
  }
}
