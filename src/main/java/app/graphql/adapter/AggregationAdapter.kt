/*
 * Converts between an AggregateRes value and a JSON object with the keys aggregateType and
 * aggregates. fromJson collects the keys in any order. It stops once selectName finds no further
 * listed name, then builds the result. toJson writes the same two keys in the same order. Each
 * element of the aggregates list goes through KeyFrequencyAdapter, wrapped by the same Adapters
 * chain in both directions, so reading and writing agree on the element shape.
 */
package app.graphql.adapter

import app.graphql.operations.AggregateRes
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Aggregate

object AggregationAdapter : Adapter<AggregateRes> {
  /**
   * A key's position in this list is the index that the when branches match: 0 is aggregateType
   * and 1 is aggregates. Reordering the list without also changing the branches would swap the
   * fields.
   */
  val RESPONSE_NAMES = listOf(
    "aggregateType",
    "aggregates"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AggregateRes {
    var aggregateType: String? = null
    var aggregates: List<Aggregate?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> aggregateType = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> aggregates = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(KeyFrequencyAdapter, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // aggregateType!! throws a NullPointerException if the key never appeared. A missing
    // aggregates key simply stays null.
    return AggregateRes(
      aggregateType = aggregateType!!,
      aggregates = aggregates
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AggregateRes
  ) {
    // Only name/value pairs are written here, with no beginObject call, so the caller must already
    // have an object open.
    writer.name("aggregateType")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.aggregateType)
    writer.name("aggregates")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(KeyFrequencyAdapter, false)))).toJson(writer, customScalarAdapters, value.aggregates)
  }
}
