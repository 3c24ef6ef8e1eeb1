/*
 * Converts MyStats4, whose optional topGear field is a nested object handled by EdgesAdapter2.
 * That adapter is imported under the alias EdgesAdapter6.
 */
package app.graphql.adapter

import app.graphql.operations.MyStats4
import app.graphql.operations.TopGear
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader
import app.graphql.adapter.EdgesAdapter2 as EdgesAdapter6

internal object TopGearAdapter : Adapter<MyStats4> {
  val RESPONSE_NAMES: List<String> = "topGear".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MyStats4 {
    var topGear: TopGear? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The nullable wrapper lets topGear be JSON null. The value is also left null if the name
        // never appears.
        0 -> topGear = Adapters.nullable(Adapters.obj(EdgesAdapter6,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // With no !!, building MyStats4 does not fail on a missing topGear.
    return MyStats4(
      topGear = topGear,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      MyStats4) {
    writer.name("topGear")
    Adapters.nullable(Adapters.obj(EdgesAdapter6, false)).toJson(writer, customScalarAdapters,
        value.topGear)

  }
}
