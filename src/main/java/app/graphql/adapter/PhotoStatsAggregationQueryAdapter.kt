/*
 * Maps the photoStatsAggregation field to PhotoStatsData, decoding the nested object with
 * OptionalPhotoStatsAdapter under Adapters.adapterOf with true and Adapters.nullable. fromJson and
 * toJson use the same adapter chain. A value written by toJson therefore reads back through
 * fromJson, and a null aggregation is carried as JSON null.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoStatsAggregation
import app.graphql.operations.PhotoStatsData

object PhotoStatsAggregationQueryAdapter : Adapter<PhotoStatsData> {

  val RESPONSE_NAMES = listOf(
    "photoStatsAggregation"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoStatsData {
    // Left null when the field is absent; the data class receives it as is.
    var photoStatsAggregation: PhotoStatsAggregation? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> photoStatsAggregation = Adapters.nullable(Adapters.adapterOf(OptionalPhotoStatsAdapter, true)).fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    return PhotoStatsData(
      photoStatsAggregation = photoStatsAggregation
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoStatsData) {
    writer.name("photoStatsAggregation")
    Adapters.nullable(Adapters.adapterOf(OptionalPhotoStatsAdapter, true)).toJson(writer, customScalarAdapters, value.photoStatsAggregation)
  }
}
