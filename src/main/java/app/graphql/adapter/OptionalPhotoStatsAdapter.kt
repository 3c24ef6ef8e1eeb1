/*
 * Reads and writes a photo-stats object whose contents depend on its type. fromJson first takes
 * __typename, then reads the photo fields only when that typename matches PhotoStatsAggregation,
 * rewinding to the object's start for this second pass. toJson writes __typename and, only if the
 * photo fields were set, adds them through PhotosFieldAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.PhotoStats
import app.graphql.operations.PhotoStatsAggregation
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalPhotoStatsAdapter : Adapter<PhotoStatsAggregation> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoStatsAggregation {
        var __typename: String? = null
        var photoStats: PhotoStats? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // __typename is required: when it is missing, an IllegalStateException with this message
        // is thrown instead of keeping a null typename.
        val typename = __typename ?: throw IllegalStateException("__typename was not found")
        // The inline fragment is only read when the typename is a PhotoStatsAggregation
        if (possibleTypes("PhotoStatsAggregation").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            // For example, with __typename "PhotoStatsAggregation" the fields are read again from
            // the object's start; any other typename skips this step and photoStats stays null.
            reader.rewind()
            photoStats = PhotosFieldAdapter.readPhotos(reader, customScalarAdapters)
        }

        return PhotoStatsAggregation(
            __typename = typename,
            onPhotoStatsAggregation = photoStats
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoStatsAggregation) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // When onPhotoStatsAggregation is null, only __typename is written.
        value.onPhotoStatsAggregation?.let { PhotosFieldAdapter.writePhotos(writer, customScalarAdapters, it) }
    }
}
