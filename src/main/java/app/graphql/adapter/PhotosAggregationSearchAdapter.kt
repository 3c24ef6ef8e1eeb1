package app.graphql.adapter

import app.graphql.operations.PhotosAggregationData
import app.graphql.operations.PhotosAggregationSearch
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Wraps a nullable photosAggregationSearch result; null comes through unchanged in both
 * directions.
 */
object PhotosAggregationSearchAdapter : a_2<PhotosAggregationData> {
  val RESPONSE_NAMES = listOf(
    "photosAggregationSearch"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      PhotosAggregationData {
    var photosAggregationSearch: PhotosAggregationSearch? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The nullable wrapper lets a JSON null pass through; otherwise AggregateResAdapter reads
        // the object.
        0 -> photosAggregationSearch = c_2.b(c_2.c(AggregateResAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return PhotosAggregationData(
      photosAggregationSearch = photosAggregationSearch
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: PhotosAggregationData
  ) {
    writer.name("photosAggregationSearch")
    c_2.b(c_2.c(AggregateResAdapter, false)).toJson(writer,
        customScalarAdapters, value.photosAggregationSearch)
  }
}
