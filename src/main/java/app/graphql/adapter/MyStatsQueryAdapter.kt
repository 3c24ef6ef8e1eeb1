/*
 * Maps MyStatsData2 to and from a JSON object with a single optional "myStats" field, which
 * PhotoStatsAggregationsAdapter parses as a MyStats3 object. fromJson and toJson share the same
 * chain, nullable(obj(PhotoStatsAggregationsAdapter, false)), with no rewinding flag set.
 */
package app.graphql.adapter

import app.graphql.operations.MyStats3
import app.graphql.operations.MyStatsData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MyStatsQueryAdapter : Adapter<MyStatsData2> {
  val RESPONSE_NAMES = listOf("myStats")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStatsData2 {
    var _myStats: MyStats3? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _myStats = Adapters.nullable(Adapters.obj(PhotoStatsAggregationsAdapter, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If "myStats" never matched, myStats stays null in the result.
    return MyStatsData2(
      myStats = _myStats
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStatsData2) {
    writer.name("myStats")
    Adapters.nullable(Adapters.obj(PhotoStatsAggregationsAdapter, false)).toJson(writer, customScalarAdapters, value.myStats)
  }
}
