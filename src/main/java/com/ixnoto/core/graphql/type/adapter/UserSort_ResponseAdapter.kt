/*
 * Converts UserSort to and from its raw string form, writing rawValue and reading through
 * UserSort.safeValueOf.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.UserSort
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserSort_ResponseAdapter : Adapter<UserSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSort {
    // nextString must yield a non-null string; otherwise !! throws before safeValueOf is called.
    val rawValue = reader.nextString()!!
    return UserSort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserSort,
  ) {
    writer.value(value.rawValue)
  }
}
