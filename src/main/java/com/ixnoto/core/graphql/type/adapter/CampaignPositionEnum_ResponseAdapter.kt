/*
 * Maps CampaignPositionEnum to and from JSON text. fromJson consumes one string token and resolves
 * it with safeValueOf, and toJson writes rawValue, the text the reader expects.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CampaignPositionEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CampaignPositionEnum_ResponseAdapter : Adapter<CampaignPositionEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CampaignPositionEnum {
    // A null from nextString throws at the !! instead of returning an enum.
    val rawValue = reader.nextString()!!
    return CampaignPositionEnum.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CampaignPositionEnum,
  ) {
    writer.value(value.rawValue)
  }
}
