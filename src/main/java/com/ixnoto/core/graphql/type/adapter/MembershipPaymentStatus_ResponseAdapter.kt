/*
 * Reads and writes MembershipPaymentStatus as its JSON string: the incoming string goes to
 * safeValueOf, and the outgoing one is the constant's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MembershipPaymentStatus_ResponseAdapter : Adapter<MembershipPaymentStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MembershipPaymentStatus {
    // The !! turns a null from nextString into a NullPointerException rather than a null status.
    val rawValue = reader.nextString()!!
    return MembershipPaymentStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MembershipPaymentStatus,
  ) {
    writer.value(value.rawValue)
  }
}
