package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PhotoDiscoverFilterType

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters

import json.JsonReader
import json.JsonWriter

/**
 * Maps the enum to and from its GraphQL wire string. Reading goes through safeValueOf, so the
 * enum's own lookup decides what an unrecognized server value becomes.
 */
object PhotoDiscoverFilterType_ResponseAdapter : Adapter<PhotoDiscoverFilterType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoDiscoverFilterType = PhotoDiscoverFilterType.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PhotoDiscoverFilterType
  ) {
    writer.value(value.rawValue)
  }
}
