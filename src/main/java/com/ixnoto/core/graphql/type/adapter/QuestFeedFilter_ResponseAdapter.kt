package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.QuestFeedFilter
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object QuestFeedFilter_ResponseAdapter : Adapter<QuestFeedFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestFeedFilter {
    // The !! throws if the reader yields null, so a null enum must be handled before this adapter
    // is called; safeValueOf resolves the string.
    val rawValue = reader.nextString()!!
    return QuestFeedFilter.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: QuestFeedFilter,
  ) {
    // Writes rawValue, so the wire string stays the server's spelling whatever the Kotlin constant
    // is named.
    writer.value(value.rawValue)
  }
}
