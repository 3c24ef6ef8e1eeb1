/*
 * Reads a PhotoCategory from a JSON string through safeValueOf and writes one as its rawValue
 * string.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.PhotoCategory
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoCategory_ResponseAdapter : Adapter<PhotoCategory> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoCategory {
    // A null string from nextString fails at the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return PhotoCategory.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PhotoCategory,
  ) {
    writer.value(value.rawValue)
  }
}
