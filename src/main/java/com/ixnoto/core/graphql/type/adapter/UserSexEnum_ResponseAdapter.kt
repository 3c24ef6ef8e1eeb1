/*
 * Maps UserSexEnum to and from its raw GraphQL string. toJson writes rawValue, and fromJson hands
 * the string it reads to UserSexEnum.safeValueOf.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.UserSexEnum
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserSexEnum_ResponseAdapter : Adapter<UserSexEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserSexEnum {
    // A null from nextString fails at !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return UserSexEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserSexEnum,
  ) {
    writer.value(value.rawValue)
  }
}
