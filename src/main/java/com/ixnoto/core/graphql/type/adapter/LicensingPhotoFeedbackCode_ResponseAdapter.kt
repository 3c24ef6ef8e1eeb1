/*
 * Turns a JSON string into a LicensingPhotoFeedbackCode by way of safeValueOf, and writes one back
 * as its rawValue string.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LicensingPhotoFeedbackCode_ResponseAdapter : Adapter<LicensingPhotoFeedbackCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicensingPhotoFeedbackCode {
    // Reads the next token as a string; the !! makes a null token throw a NullPointerException
    // instead of reaching safeValueOf.
    val rawValue = reader.nextString()!!
    return LicensingPhotoFeedbackCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LicensingPhotoFeedbackCode,
  ) {
    writer.value(value.rawValue)
  }
}
