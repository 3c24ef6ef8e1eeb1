/*
 * Carries MyGalleriesSort values across GraphQL JSON as strings, reading through safeValueOf and
 * writing rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.MyGalleriesSort
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MyGalleriesSort_ResponseAdapter : Adapter<MyGalleriesSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MyGalleriesSort {
    val rawValue = reader.nextString()!!
    return MyGalleriesSort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MyGalleriesSort,
  ) {
    // Emits a bare string, so it can serve as a list element or follow a name written by the
    // caller.
    writer.value(value.rawValue)
  }
}
