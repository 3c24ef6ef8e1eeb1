/*
 * Writes a LicensingReUploadMetadataInput as request JSON with all three fields required: fileName
 * as a string, and width and height through the any-value adapter. Reading one from a response
 * throws.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LicensingReUploadMetadataInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LicensingReUploadMetadataInput_InputAdapter : Adapter<LicensingReUploadMetadataInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicensingReUploadMetadataInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LicensingReUploadMetadataInput,
  ) {
    writer.name("fileName")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.fileName)
    writer.name("width")
    // Width and height are written through AnyAdapter rather than a typed scalar adapter, so no
    // number type is fixed here.
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.width)
    writer.name("height")
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.height)
  }
}
