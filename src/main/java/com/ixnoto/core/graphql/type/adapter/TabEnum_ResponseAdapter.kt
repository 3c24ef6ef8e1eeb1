/*
 * Encodes TabEnum as its rawValue string and decodes a JSON string back through
 * CommonHelpers.readEnumString and TabEnum.safeValueOf. toJson writes only a value, so it must
 * follow a name call or sit inside an array.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.TabEnum
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TabEnum_ResponseAdapter : Adapter<TabEnum> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TabEnum = TabEnum.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TabEnum
  ) {
    writer.value(value.rawValue)
  }
}
