/*
 * Wraps the photosAggregationSearch field. fromJson reads its nested object through
 * AggregateResAdapter into PhotosAggregationData, and toJson writes it back under the same key
 * with the same wrapped adapter. The field is optional, so a missing key produces a null field
 * instead of an error.
 */
package app.graphql.adapter

import app.graphql.operations.PhotosAggregationData
import app.graphql.operations.PhotosAggregationSearch
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotosAggregationSearchAdapter : Adapter<PhotosAggregationData> {
  val RESPONSE_NAMES = listOf(
    "photosAggregationSearch"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotosAggregationData {
    var photosAggregationSearch: PhotosAggregationSearch? = null

    // The loop has a single matching branch and stops when selectName returns anything other than
    // 0.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> photosAggregationSearch = Adapters.nullable(Adapters.obj(AggregateResAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // photosAggregationSearch is passed through as read, including null.
    return PhotosAggregationData(
      photosAggregationSearch = photosAggregationSearch
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotosAggregationData
  ) {
    writer.name("photosAggregationSearch")
    Adapters.nullable(Adapters.obj(AggregateResAdapter, false)).toJson(writer,
        customScalarAdapters, value.photosAggregationSearch)
  }
}
