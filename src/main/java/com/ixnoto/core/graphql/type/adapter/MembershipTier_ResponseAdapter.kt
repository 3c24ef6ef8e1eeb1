/*
 * Turns a JSON string into a MembershipTier via safeValueOf and writes a tier back as its rawValue
 * string.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.MembershipTier
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MembershipTier_ResponseAdapter : Adapter<MembershipTier> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MembershipTier {
    // A null string is not let through: the !! throws a NullPointerException before safeValueOf
    // runs.
    val rawValue = reader.nextString()!!
    return MembershipTier.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MembershipTier,
  ) {
    writer.value(value.rawValue)
  }
}
