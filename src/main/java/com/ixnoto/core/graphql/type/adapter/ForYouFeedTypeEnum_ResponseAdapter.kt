package com.ixnoto.core.graphql.type.adapter

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import json.JsonReader
import json.JsonWriter

/**
 * Maps ForYouFeedTypeEnum to and from its raw GraphQL string.
 */
internal object ForYouFeedTypeEnum_ResponseAdapter : Adapter<ForYouFeedTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForYouFeedTypeEnum {
    // The !! throws if the server sends null here.
    val rawValue = reader.nextString()!!
    // safeValueOf handles strings that don't match a known case.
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
