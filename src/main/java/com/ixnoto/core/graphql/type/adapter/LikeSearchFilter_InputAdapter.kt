/*
 * Writes a LikeSearchFilter into outgoing GraphQL variables as two pairs: key goes through
 * LikeFilterType_ResponseAdapter and value through Adapters.ValueAdapter. Reading it from JSON
 * throws.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LikeSearchFilter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LikeSearchFilter_InputAdapter : Adapter<LikeSearchFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeSearchFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikeSearchFilter,
  ) {
    // Both pairs are always written, key before value. No object is opened here, so the caller
    // must already be inside one.
    writer.name("key")
    LikeFilterType_ResponseAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    Adapters.ValueAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
