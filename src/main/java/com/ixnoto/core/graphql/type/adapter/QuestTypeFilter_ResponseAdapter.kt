/*
 * Reads and writes the QuestTypeFilter enum as a single JSON string value, with no object or array
 * around it.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestTypeFilter_ResponseAdapter : Adapter<QuestTypeFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestTypeFilter {
    val rawValue = reader.nextString()!!
    // The string goes to safeValueOf unchanged, with no trimming or case folding, so the server's
    // text must match exactly what that lookup expects.
    return QuestTypeFilter.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: QuestTypeFilter,
  ) {
    writer.value(value.rawValue)
  }
}
