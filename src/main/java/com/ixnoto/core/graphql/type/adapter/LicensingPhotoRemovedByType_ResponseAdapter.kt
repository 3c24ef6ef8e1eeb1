/*
 * Converts LicensingPhotoRemovedByType to and from JSON text: fromJson passes the read string to
 * safeValueOf, and toJson writes the enum's rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LicensingPhotoRemovedByType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LicensingPhotoRemovedByType_ResponseAdapter : Adapter<LicensingPhotoRemovedByType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicensingPhotoRemovedByType {
    val rawValue = reader.nextString()!!
    return LicensingPhotoRemovedByType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LicensingPhotoRemovedByType,
  ) {
    // Writes a bare string value, so the caller must already have named the field or be inside an
    // array.
    writer.value(value.rawValue)
  }
}
