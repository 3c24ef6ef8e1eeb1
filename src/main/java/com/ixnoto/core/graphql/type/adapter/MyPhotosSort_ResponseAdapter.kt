/*
 * Reads a MyPhotosSort from its JSON string with safeValueOf and writes it back out as rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.MyPhotosSort
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MyPhotosSort_ResponseAdapter : Adapter<MyPhotosSort> {
  override
      fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyPhotosSort {
    // The !! makes a null string throw a NullPointerException instead of reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return MyPhotosSort.safeValueOf(rawValue)
  }

  override
      fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MyPhotosSort,
  ) {
    writer.value(value.rawValue)
  }
}
