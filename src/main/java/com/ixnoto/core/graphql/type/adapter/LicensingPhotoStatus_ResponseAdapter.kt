/*
 * Reads LicensingPhotoStatus from a JSON string through safeValueOf and writes it back as
 * rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LicensingPhotoStatus_ResponseAdapter : Adapter<LicensingPhotoStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicensingPhotoStatus {
    // The reader must be positioned on a string token. A null there throws on the !!, and what an
    // unmatched string becomes depends on safeValueOf.
    val rawValue = reader.nextString()!!
    return LicensingPhotoStatus.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LicensingPhotoStatus,
  ) {
    writer.value(value.rawValue)
  }
}
