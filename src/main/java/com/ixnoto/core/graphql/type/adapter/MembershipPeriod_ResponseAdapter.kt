/*
 * Converts MembershipPeriod between the enum and its string form in GraphQL JSON, using
 * safeValueOf when reading and rawValue when writing.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.MembershipPeriod
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MembershipPeriod_ResponseAdapter : Adapter<MembershipPeriod> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MembershipPeriod {
    // The non-null assertion makes a null string fail here with a NullPointerException.
    val rawValue = reader.nextString()!!
    return MembershipPeriod.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MembershipPeriod,
  ) {
    writer.value(value.rawValue)
  }
}
