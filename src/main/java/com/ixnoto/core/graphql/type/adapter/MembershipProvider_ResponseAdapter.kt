/*
 * Adapts MembershipProvider to GraphQL JSON as a plain string, decoded by safeValueOf on read and
 * taken from rawValue on write.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.MembershipProvider
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MembershipProvider_ResponseAdapter : Adapter<MembershipProvider> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MembershipProvider {
    val rawValue = reader.nextString()!!
    return MembershipProvider.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MembershipProvider,
  ) {
    // Writes only the value, so any field name must already be on the writer, as the input
    // adapters do with writer.name.
    writer.value(value.rawValue)
  }
}
