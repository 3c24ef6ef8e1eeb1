/*
 * Converts the featuredPhotographers JSON field to FeaturedPhotographersData2 and back, passing
 * the nested object to EnabledConnectionAdapter. fromJson loops until selectName stops matching,
 * so keys that are not listed leave the result unchanged. toJson writes the single key using the
 * same wrapped adapter that fromJson reads with.
 */
package app.graphql.adapter

import app.graphql.operations.FeaturedPhotographersData
import app.graphql.operations.FeaturedPhotographersData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FeaturedPhotographersAdapter : Adapter<FeaturedPhotographersData2> {
  val RESPONSE_NAMES = listOf(
    "featuredPhotographers"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FeaturedPhotographersData2 {
    var featuredPhotographers: FeaturedPhotographersData? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> featuredPhotographers = Adapters.nullable(Adapters.obj(EnabledConnectionAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // An absent featuredPhotographers key leaves the field null, and no exception is raised.
    return FeaturedPhotographersData2(
      featuredPhotographers = featuredPhotographers
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FeaturedPhotographersData2
  ) {
    // The name is written first and the wrapped adapter then writes the value, which may be null.
    writer.name("featuredPhotographers")
    Adapters.nullable(Adapters.obj(EnabledConnectionAdapter, true)).toJson(writer, customScalarAdapters, value.featuredPhotographers)
  }
}
