/*
 * Converts MyStats3 to and from an object with an optional "photoStatsAggregations" list.
 * ActivityStatsAdapter parses each element into a PhotoStatsAggregation2. Both the list and its
 * elements may be null.
 */
package app.graphql.adapter

import app.graphql.operations.MyStats3
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.PhotoStatsAggregation2

object PhotoStatsAggregationsAdapter : Adapter<MyStats3> {
  val RESPONSE_NAMES = listOf("photoStatsAggregations")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStats3 {
    var _photoStatsAggregations: List<PhotoStatsAggregation2?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Nullability is nested, as the type List<PhotoStatsAggregation2?>? shows: the whole field
        // may be null, and in a list such as [null, {...}] the first entry is null while the
        // second comes from ActivityStatsAdapter.
        0 -> _photoStatsAggregations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(ActivityStatsAdapter, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return MyStats3(
      photoStatsAggregations = _photoStatsAggregations
    )
  }

  /**
   * toJson hands the list, null entries included, to the same nested chain used for reading.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStats3) {
    writer.name("photoStatsAggregations")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(ActivityStatsAdapter, false)))).toJson(writer, customScalarAdapters, value.photoStatsAggregations)
  }
}
