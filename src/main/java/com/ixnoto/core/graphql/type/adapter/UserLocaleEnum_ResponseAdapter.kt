/*
 * Maps UserLocaleEnum to and from the raw string the GraphQL schema uses.
 * UserSettingInput_InputAdapter also uses it to write the locale field.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.UserLocaleEnum
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserLocaleEnum_ResponseAdapter : Adapter<UserLocaleEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserLocaleEnum {
    // A null string fails at !! with a NullPointerException before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return UserLocaleEnum.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserLocaleEnum,
  ) {
    writer.value(value.rawValue)
  }
}
