/*
 * Maps ExploreSettingTypeEnum to and from a bare JSON string. fromJson reads one string and
 * resolves it with safeValueOf, and toJson writes the constant's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ExploreSettingTypeEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ExploreSettingTypeEnum_ResponseAdapter : Adapter<ExploreSettingTypeEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExploreSettingTypeEnum {
    // nextString must yield a non-null value, because a null result fails at the !! with
    // NullPointerException.
    val rawValue = reader.nextString()!!
    return ExploreSettingTypeEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExploreSettingTypeEnum,
  ) {
    writer.value(value.rawValue)
  }
}
