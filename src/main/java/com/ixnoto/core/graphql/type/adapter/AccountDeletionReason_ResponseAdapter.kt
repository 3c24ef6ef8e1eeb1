/*
 * Maps the AccountDeletionReason enum to and from a JSON string: fromJson reads one string and
 * resolves it with safeValueOf, and toJson writes the constant's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AccountDeletionReason
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AccountDeletionReason_ResponseAdapter : Adapter<AccountDeletionReason> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AccountDeletionReason {
    // If nextString returns null, the !! throws a NullPointerException instead of producing an
    // enum value.
    val rawValue = reader.nextString()!!
    return AccountDeletionReason.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AccountDeletionReason,
  ) {
    writer.value(value.rawValue)
  }
}
