/*
 * Reads AutoLicensingStatus from one JSON string token, resolving it with safeValueOf, and writes
 * it as its rawValue string.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AutoLicensingStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AutoLicensingStatus_ResponseAdapter : Adapter<AutoLicensingStatus> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AutoLicensingStatus {
    // nextString must yield text here, because a null makes the !! throw NullPointerException.
    val rawValue = reader.nextString()!!
    return AutoLicensingStatus.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AutoLicensingStatus,
  ) {
    // rawValue is the text that fromJson resolves.
    writer.value(value.rawValue)
  }
}
