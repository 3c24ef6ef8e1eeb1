/*
 * Converts UserFilterType values to and from their raw GraphQL enum strings. toJson writes
 * rawValue, and fromJson maps the string it reads back through UserFilterType.safeValueOf.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.UserFilterType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserFilterType_ResponseAdapter : Adapter<UserFilterType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserFilterType {
    // The !! turns a null read into a NullPointerException instead of passing null to safeValueOf.
    val rawValue = reader.nextString()!!
    return UserFilterType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserFilterType,
  ) {
    writer.value(value.rawValue)
  }
}
