/*
 * Maps StoryFilterType to a single JSON string. fromJson resolves the string returned by
 * CommonHelpers.readEnumString through StoryFilterType.safeValueOf, and toJson writes rawValue.
 * StorySearchFilter_InputAdapter wraps this adapter in Adapters.nullable when it writes a filter's
 * key.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StoryFilterType
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StoryFilterType_ResponseAdapter : Adapter<StoryFilterType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StoryFilterType = StoryFilterType.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryFilterType
  ) {
    writer.value(value.rawValue)
  }
}
