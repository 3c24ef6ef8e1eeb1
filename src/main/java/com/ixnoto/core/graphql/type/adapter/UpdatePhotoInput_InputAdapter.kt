/*
 * Serializes UpdatePhotoInput into JSON name/value pairs for a request. toJson assumes the caller
 * has opened the enclosing object. It writes legacyId unconditionally after clientMutationId, and
 * writes every other field only when it is Optional.Present. The inner adapter chosen for each
 * field sets what a Present value may hold: nullable adapters allow an explicit null, while
 * DoubleAdapter and BooleanAdapter take a non-null value. fromJson never decodes and throws
 * because this type is only ever sent.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UpdatePhotoInput

public object UpdatePhotoInput_InputAdapter : Adapter<UpdatePhotoInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdatePhotoInput = throw AssertionError("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePhotoInput,
  ) {
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      // clientMutationId uses a nullable string adapter here, unlike UpdateUserInput, where the
      // same key takes a non-null string.
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("legacyId")
    // Because of the statement order, legacyId comes second whenever clientMutationId is Present
    // and first otherwise.
    Adapters.IdAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    if (value.name is Present) {
      writer.name("name")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.name)
    }
    if (value.description is Present) {
      writer.name("description")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.description)
    }
    if (value.category is Present) {
      writer.name("category")
      // category and privacy are enum fields, written by their own adapters and wrapped so that a
      // Present null is allowed.
      Adapters.present(Adapters.nullable(PhotoCategory_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.category)
    }
    if (value.longitude is Present) {
      writer.name("longitude")
      // longitude uses the non-null DoubleAdapter, so a Present value must carry a number. From
      // here a null longitude cannot be sent; the key can only be omitted. latitude follows the
      // same rule and is written independently, so one coordinate can be sent without the other.
      Adapters.present(Adapters.DoubleAdapter).toJson(writer, customScalarAdapters,
          value.longitude)
    }
    if (value.latitude is Present) {
      writer.name("latitude")
      Adapters.present(Adapters.DoubleAdapter).toJson(writer, customScalarAdapters,
          value.latitude)
    }
    if (value.location is Present) {
      writer.name("location")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.location)
    }
    if (value.locationText is Present) {
      writer.name("locationText")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.locationText)
    }
    if (value.takenAt is Present) {
      writer.name("takenAt")
      // takenAt goes out as a nullable string, so any time formatting must already be done in the
      // value itself.
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.takenAt)
    }
    if (value.aperture is Present) {
      writer.name("aperture")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.aperture)
    }
    if (value.shutterSpeed is Present) {
      writer.name("shutterSpeed")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.shutterSpeed)
    }
    if (value.focalLength is Present) {
      writer.name("focalLength")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.focalLength)
    }
    if (value.iso is Present) {
      writer.name("iso")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.iso)
    }
    if (value.lens is Present) {
      writer.name("lens")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.lens)
    }
    if (value.camera is Present) {
      writer.name("camera")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.camera)
    }
    if (value.notSafeForWork is Present) {
      writer.name("notSafeForWork")
      // notSafeForWork, watermark and showExifData take the non-null BooleanAdapter, so each is
      // either omitted or sent as true or false.
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.notSafeForWork)
    }
    if (value.watermark is Present) {
      writer.name("watermark")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.watermark)
    }
    if (value.showExifData is Present) {
      writer.name("showExifData")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.showExifData)
    }
    if (value.privacy is Present) {
      writer.name("privacy")
      Adapters.present(Adapters.nullable(PhotoPrivacy_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.privacy)
    }
    if (value.tags is Present) {
      writer.name("tags")
      // tags is a nullable list of non-null IDs: the list itself may be null, but each element
      // goes through IdAdapter.
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.IdAdapter))).toJson(writer,
          customScalarAdapters, value.tags)
    }
    if (value.autoPublish is Present) {
      writer.name("autoPublish")
      // autoPublish differs from the other flags by using NullableBooleanAdapter, so a Present
      // null is written here.
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters,
          value.autoPublish)
    }
    if (value.createLicensingPhotoInput is Present) {
      writer.name("createLicensingPhotoInput")
      // createLicensingPhotoInput is nested, and its keys come from
      // CreateLicensingPhotoInput_InputAdapter rather than from this method.
      Adapters.present(Adapters.nullable(Adapters.obj(CreateLicensingPhotoInput_InputAdapter, false))).toJson(writer,
          customScalarAdapters, value.createLicensingPhotoInput)
    }
  }
}
