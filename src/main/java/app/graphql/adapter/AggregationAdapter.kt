package app.graphql.adapter

import app.graphql.operations.AggregateRes
import app.graphql.operations.KeyFrequency
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * aggregateType is required, while aggregates may be null and may hold null entries.
 */
object AggregationAdapter : a_2<AggregateRes> {
  val RESPONSE_NAMES = listOf(
    "aggregateType",
    "aggregates"
  )

  override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      AggregateRes {
    var aggregateType: String? = null
    var aggregates: List<KeyFrequency?>? = null

    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
        0 -> aggregateType = c_2.a.fromJson(reader, customScalarAdapters)
        // Nesting, inside out: each KeyFrequency is nullable, they form a list, and the list
        // itself is nullable.
        1 -> aggregates = c_2.b(c_2.a(c_2.b(c_2.c(KeyFrequencyAdapter, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without aggregateType throws here through the non-null assertion.
    return AggregateRes(
      aggregateType = aggregateType!!,
      aggregates = aggregates
    )
  }

  override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    value: AggregateRes
  ) {
    writer.a0("aggregateType")
    c_2.a.toJson(writer, customScalarAdapters, value.aggregateType)
    writer.a0("aggregates")
    c_2.b(c_2.a(c_2.b(c_2.c(KeyFrequencyAdapter, false)))).toJson(writer, customScalarAdapters, value.aggregates)
  }
}
