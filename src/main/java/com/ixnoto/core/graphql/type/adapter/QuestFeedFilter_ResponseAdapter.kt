/*
 * Maps QuestFeedFilter values to and from JSON strings. fromJson reads a string and passes it to
 * safeValueOf, and toJson writes the constant's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.QuestFeedFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestFeedFilter_ResponseAdapter : Adapter<QuestFeedFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestFeedFilter {
    // The !! throws if the reader yields null, so this adapter only handles non-null values.
    val rawValue = reader.nextString()!!
    return QuestFeedFilter.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: QuestFeedFilter,
  ) {
    writer.value(value.rawValue)
  }
}
