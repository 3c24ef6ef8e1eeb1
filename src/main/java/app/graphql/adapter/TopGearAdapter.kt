package app.graphql.adapter

import app.graphql.operations.MyStats4
import app.graphql.operations.TopGear
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * Adapter for MyStats4, keyed by the single response field "topGear".
 */
internal object TopGearAdapter : a_2<MyStats4> {
  val RESPONSE_NAMES: List<String> = "topGear".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      MyStats4 {
    var topGear: TopGear? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> topGear = c_2.b(c_2.c(EdgesAdapter6,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // topGear stays nullable, so a missing or null field gives topGear = null instead of an
    // exception.
    return MyStats4(
      topGear = topGear,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      MyStats4) {
    writer.a0("topGear")
    c_2.b(c_2.c(EdgesAdapter6, false)).toJson(writer, customScalarAdapters,
        value.topGear)

  }
}
