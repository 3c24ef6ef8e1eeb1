/*
 * Maps ObjectType to and from its string form in GraphQL JSON: safeValueOf on the read path,
 * rawValue on the write path.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectType_ResponseAdapter : Adapter<ObjectType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ObjectType {
    val rawValue = reader.nextString()!!
    return ObjectType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ObjectType,
  ) {
    // Writes no field name; the caller is responsible for positioning the writer.
    writer.value(value.rawValue)
  }
}
