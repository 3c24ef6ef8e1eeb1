/*
 * Serializes a UserSearchFilter as a key/value pair inside a request object; parsing one always
 * throws.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.UserSearchFilter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserSearchFilter_InputAdapter : Adapter<UserSearchFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserSearchFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserSearchFilter,
  ) {
    // Unlike the other input adapters here, both fields are written unconditionally, so key and
    // value always appear in the output.
    writer.name("key")
    UserFilterType_ResponseAdapter.toJson(writer, customScalarAdapters, value.key)

    writer.name("value")
    // value is loosely typed, so it goes through AnyAdapter rather than a typed adapter.
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.`value`)
  }
}
