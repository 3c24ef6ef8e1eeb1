package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CreateLicensingPhotoInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Serializes CreateLicensingPhotoInput one way only. Fields are written in the order of the code;
 * each optional one is emitted only when its holder is an Optional.Present, so other holders leave the key out
 * of the JSON entirely.
 */
public object CreateLicensingPhotoInput_InputAdapter : Adapter<CreateLicensingPhotoInput> {
  /**
   * Input types are only ever sent, so reading one back is treated as a programming error and
   * always throws.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateLicensingPhotoInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateLicensingPhotoInput,
  ) {
    // photoLegacyId, category, exclusiveUsage, width and height are written unconditionally; every
    // other field may be absent.
    writer.name("photoLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.photoLegacyId)
    // The Optional.Present check decides presence, not nullness: a present field is still handed to the adapter
    // wrapped by c_2.d.
    if (value.caption is Optional.Present) {
      writer.name("caption")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.caption)
    }
    writer.name("category")
    PhotoCategory_ResponseAdapter.toJson(writer, customScalarAdapters, value.category)
    if (value.privacy is Optional.Present) {
      writer.name("privacy")
      c_2.d(c_2.b(PhotoPrivacy_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.privacy)
    }
    writer.name("exclusiveUsage")
    c_2.d.toJson(writer, customScalarAdapters, value.exclusiveUsage)
    if (value.longitude is Optional.Present) {
      writer.name("longitude")
      c_2.d(c_2.g).toJson(writer, customScalarAdapters,
          value.longitude)
    }
    if (value.latitude is Optional.Present) {
      writer.name("latitude")
      c_2.d(c_2.g).toJson(writer, customScalarAdapters,
          value.latitude)
    }
    if (value.location is Optional.Present) {
      writer.name("location")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.location)
    }
    // keywords and both release id lists share one nested adapter chain,
    // c_2.d(c_2.b(c_2.a(c_2.a))), so all three are encoded the same way.
    if (value.keywords is Optional.Present) {
      writer.name("keywords")
      c_2.d(c_2.b(c_2.a(c_2.a))).toJson(writer,
          customScalarAdapters, value.keywords)
    }
    if (value.modelReleaseLegacyIds is Optional.Present) {
      writer.name("modelReleaseLegacyIds")
      c_2.d(
          c_2.b(c_2.a(c_2.a))).toJson(writer,
          customScalarAdapters, value.modelReleaseLegacyIds)
    }
    if (value.propertyReleaseLegacyIds is Optional.Present) {
      writer.name("propertyReleaseLegacyIds")
      c_2.d(
          c_2.b(c_2.a(c_2.a))).toJson(writer,
          customScalarAdapters, value.propertyReleaseLegacyIds)
    }
    if (value.fileName is Optional.Present) {
      writer.name("fileName")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.fileName)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.description)
    }
    writer.name("width")
    // width and height go through c_2.b, unlike photoLegacyId, which goes through c_2.a.
    c_2.b.toJson(writer, customScalarAdapters, value.width)
    writer.name("height")
    c_2.b.toJson(writer, customScalarAdapters, value.height)
    if (value.takenAt is Optional.Present) {
      writer.name("takenAt")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.takenAt)
    }
    if (value.aperture is Optional.Present) {
      writer.name("aperture")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.aperture)
    }
    if (value.shutterSpeed is Optional.Present) {
      writer.name("shutterSpeed")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.shutterSpeed)
    }
    if (value.focalLength is Optional.Present) {
      writer.name("focalLength")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.focalLength)
    }
    if (value.iso is Optional.Present) {
      writer.name("iso")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.iso)
    }
    if (value.camera is Optional.Present) {
      writer.name("camera")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.camera)
    }
    if (value.lens is Optional.Present) {
      writer.name("lens")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.lens)
    }
    if (value.recognizablePeople is Optional.Present) {
      writer.name("recognizablePeople")
      c_2.d(c_2.i).toJson(writer, customScalarAdapters,
          value.recognizablePeople)
    }
    if (value.recognizableProperties is Optional.Present) {
      writer.name("recognizableProperties")
      c_2.d(c_2.i).toJson(writer, customScalarAdapters,
          value.recognizableProperties)
    }
    if (value.autoLicensing is Optional.Present) {
      writer.name("autoLicensing")
      c_2.d(c_2.i).toJson(writer, customScalarAdapters,
          value.autoLicensing)
    }
  }
}
