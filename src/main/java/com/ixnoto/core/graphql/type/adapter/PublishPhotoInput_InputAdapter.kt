/*
 * Serializes PublishPhotoInput into the fields of a GraphQL input object in a fixed order. Three
 * fields, legacyId, width and height, are written on every call. Every other field is wrapped in
 * Optional and is written only when it is Present, so Absent fields are dropped from the JSON and
 * Present(null) becomes an explicit null. Enum fields and nested-object fields reuse other
 * adapters in this package.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.PublishPhotoInput

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PublishPhotoInput_InputAdapter : Adapter<PublishPhotoInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PublishPhotoInput {
    // Decoding is not supported for input types and always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublishPhotoInput
  ) {
    // Each Optional field follows the same pattern: check for Present, write the name, then let
    // present() unwrap the value so the nullable adapter writes either it or null.
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
    }
    // legacyId has no Optional wrapper, so it is written every time with the non-null
    // StringAdapter.
    writer.name("legacyId")
    StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    if (value.name is Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if (value.description is Present) {
      writer.name("description")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    if (value.category is Present) {
      writer.name("category")
      // nullable() lets Present(null) be written as JSON null. Otherwise
      // PhotoCategory_ResponseAdapter writes the enum's raw string.
      PhotoCategory_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.category)
    }
    // Longitude and latitude are checked independently, so one can appear without the other. For
    // example, Present(12.5) with an Absent latitude writes only longitude.
    if (value.longitude is Present) {
      writer.name("longitude")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.longitude)
    }
    if (value.latitude is Present) {
      writer.name("latitude")
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.latitude)
    }
    if (value.location is Present) {
      writer.name("location")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.location)
    }
    if (value.locationText is Present) {
      writer.name("locationText")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.locationText)
    }
    // takenAt goes out as a plain nullable string, and no date formatting happens in this adapter.
    if (value.takenAt is Present) {
      writer.name("takenAt")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.takenAt)
    }
    if (value.aperture is Present) {
      writer.name("aperture")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.aperture)
    }
    if (value.shutterSpeed is Present) {
      writer.name("shutterSpeed")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.shutterSpeed)
    }
    if (value.focalLength is Present) {
      writer.name("focalLength")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.focalLength)
    }
    if (value.iso is Present) {
      writer.name("iso")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.iso)
    }
    if (value.lens is Present) {
      writer.name("lens")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.lens)
    }
    if (value.camera is Present) {
      writer.name("camera")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.camera)
    }
    // width and height are required ints that are written on every call, even when they are zero.
    writer.name("width")
    IntAdapter.toJson(writer, customScalarAdapters, value.width)
    writer.name("height")
    IntAdapter.toJson(writer, customScalarAdapters, value.height)
    // The three boolean flags use NullableBooleanAdapter, so Present(false) writes false rather
    // than omitting the key.
    if (value.notSafeForWork is Present) {
      writer.name("notSafeForWork")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.notSafeForWork)
    }
    if (value.watermark is Present) {
      writer.name("watermark")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.watermark)
    }
    if (value.showExifData is Present) {
      writer.name("showExifData")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.showExifData)
    }
    if (value.privacy is Present) {
      writer.name("privacy")
      PhotoPrivacy_ResponseAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.privacy)
    }
    if (value.fileName is Present) {
      writer.name("fileName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.fileName)
    }
    if (value.tags is Present) {
      writer.name("tags")
      // Read the chain from the inside out: StringAdapter handles each element, list() writes the
      // array, nullable() allows a null list, and present() unwraps the Optional. The list
      // elements themselves must be non-null.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          value.tags)
    }
    if (value.createLicensingPhoto is Present) {
      writer.name("createLicensingPhoto")
      // obj(false) wraps CreateLicensingPhotoInput_InputAdapter so the nested input is written as
      // its own JSON object, or as null when the value is Present(null).
      CreateLicensingPhotoInput_InputAdapter.obj(false).nullable().present().toJson(writer,
          customScalarAdapters, value.createLicensingPhoto)
    }
  }
}
