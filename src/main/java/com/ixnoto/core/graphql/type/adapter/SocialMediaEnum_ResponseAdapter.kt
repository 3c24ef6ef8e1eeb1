/*
 * Converts SocialMediaEnum between JSON strings and constants. Besides response parsing,
 * SocialMediaItemInput_InputAdapter calls toJson directly to write its name field.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SocialMediaEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SocialMediaEnum_ResponseAdapter : Adapter<SocialMediaEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialMediaEnum {
    val rawValue = reader.nextString()!!
    return SocialMediaEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialMediaEnum,
  ) {
    // The output is the stored rawValue, which is the same text SocialMediaItemInput sends as its
    // name.
    writer.value(value.rawValue)
  }
}
