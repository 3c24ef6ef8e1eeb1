package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.ExploreSettingTypeEnum
import com.apollographql.apollo3.api.Adapter as a_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Converts ExploreSettingTypeEnum through its raw string in both directions.
 */
public object ExploreSettingTypeEnum_ResponseAdapter : a_2<ExploreSettingTypeEnum> {
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      ExploreSettingTypeEnum {
    // A null string from the reader fails at the !!.
    val rawValue = reader.nextString()!!
    return ExploreSettingTypeEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: ExploreSettingTypeEnum,
  ) {
    writer.value(value.rawValue)
  }
}
