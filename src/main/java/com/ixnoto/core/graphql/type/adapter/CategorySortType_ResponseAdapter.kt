/*
 * Converts CategorySortType between its JSON string and the enum, reading with nextString and
 * safeValueOf and writing with the constant's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CategorySortType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CategorySortType_ResponseAdapter : Adapter<CategorySortType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CategorySortType {
    // If nextString returns null, the !! throws before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return CategorySortType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CategorySortType,
  ) {
    writer.value(value.rawValue)
  }
}
