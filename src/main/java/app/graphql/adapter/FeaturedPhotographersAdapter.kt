package app.graphql.adapter

import app.graphql.operations.FeaturedPhotographersData
import app.graphql.operations.FeaturedPhotographersData2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Wraps a nullable featuredPhotographers result, which is read through EnabledConnectionAdapter.
 */
object FeaturedPhotographersAdapter : a_2<FeaturedPhotographersData2> {
  val RESPONSE_NAMES = listOf(
    "featuredPhotographers"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      FeaturedPhotographersData2 {
    var featuredPhotographers: FeaturedPhotographersData? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The same wrapped adapter serves reading and writing, so a null value round-trips.
        0 -> featuredPhotographers = c_2.b(c_2.c(EnabledConnectionAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return FeaturedPhotographersData2(
      featuredPhotographers = featuredPhotographers
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: FeaturedPhotographersData2
  ) {
    writer.name("featuredPhotographers")
    c_2.b(c_2.c(EnabledConnectionAdapter, true)).toJson(writer, customScalarAdapters, value.featuredPhotographers)
  }
}
