/*
 * Adapts RedirectPageEnum for GraphQL JSON, turning a string token into a constant through
 * safeValueOf and turning a constant back into its rawValue string.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.RedirectPageEnum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RedirectPageEnum_ResponseAdapter : Adapter<RedirectPageEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectPageEnum {
    val rawValue = reader.nextString()!!
    return RedirectPageEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RedirectPageEnum,
  ) {
    // This writes rawValue, not the Kotlin name property, so the output is whatever text each
    // constant stores.
    writer.value(value.rawValue)
  }
}
