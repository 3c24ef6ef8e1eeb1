/*
 * Converts PhotoPrivacy to and from its GraphQL string, and PublishPhotoInput_InputAdapter wraps
 * it with nullable() to write the optional privacy field.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PhotoPrivacy

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotoPrivacy_ResponseAdapter : Adapter<PhotoPrivacy> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoPrivacy = PhotoPrivacy.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoPrivacy
  ) {
    // Writes rawValue, which is the string form that fromJson resolves through safeValueOf.
    writer.value(value.rawValue)
  }
}
