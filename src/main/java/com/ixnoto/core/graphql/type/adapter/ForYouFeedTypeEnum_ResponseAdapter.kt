/*
 * Maps ForYouFeedTypeEnum to and from its JSON string form. It reads a string and resolves it
 * through safeValueOf, and writes the enum's rawValue back out.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ForYouFeedTypeEnum_ResponseAdapter : Adapter<ForYouFeedTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForYouFeedTypeEnum {
    // The !! throws a NullPointerException if the reader yields null for this field.
    val rawValue = reader.nextString()!!
    return ForYouFeedTypeEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ForYouFeedTypeEnum,
  ) {
    writer.value(value.rawValue)
  }
}
