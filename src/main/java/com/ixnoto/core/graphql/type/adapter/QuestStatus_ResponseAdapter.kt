/*
 * Serializes QuestStatus as a plain JSON string: reads go through safeValueOf and writes emit
 * rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.QuestStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestStatus_ResponseAdapter : Adapter<QuestStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestStatus {
    val rawValue = reader.nextString()!!
    // This adapter adds no check on the text beyond the non-null assertion above, so handling of
    // unmapped text is left to safeValueOf.
    return QuestStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: QuestStatus,
  ) {
    writer.value(value.rawValue)
  }
}
