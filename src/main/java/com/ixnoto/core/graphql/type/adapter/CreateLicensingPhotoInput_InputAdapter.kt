package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CreateLicensingPhotoInput
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Serializes CreateLicensingPhotoInput one way only. Fields are written in the order of the code;
 * each optional one is emitted only when its holder is an F_2, so other holders leave the key out
 * of the JSON entirely.
 */
public object CreateLicensingPhotoInput_InputAdapter : a_2<CreateLicensingPhotoInput> {
  /**
   * Input types are only ever sent, so reading one back is treated as a programming error and
   * always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2): CreateLicensingPhotoInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: CreateLicensingPhotoInput,
  ) {
    // photoLegacyId, category, exclusiveUsage, width and height are written unconditionally; every
    // other field may be absent.
    writer.name("photoLegacyId")
    c_2.a.toJson(writer, customScalarAdapters, value.photoLegacyId)
    // The F_2 check decides presence, not nullness: a present field is still handed to the adapter
    // wrapped by c_2.d.
    if (value.caption is F_2) {
      writer.name("caption")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.caption)
    }
    writer.name("category")
    PhotoCategory_ResponseAdapter.toJson(writer, customScalarAdapters, value.category)
    if (value.privacy is F_2) {
      writer.name("privacy")
      c_2.d(c_2.b(PhotoPrivacy_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.privacy)
    }
    writer.name("exclusiveUsage")
    c_2.d.toJson(writer, customScalarAdapters, value.exclusiveUsage)
    if (value.longitude is F_2) {
      writer.name("longitude")
      c_2.d(c_2.g).toJson(writer, customScalarAdapters,
          value.longitude)
    }
    if (value.latitude is F_2) {
      writer.name("latitude")
      c_2.d(c_2.g).toJson(writer, customScalarAdapters,
          value.latitude)
    }
    if (value.location is F_2) {
      writer.name("location")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.location)
    }
    // keywords and both release id lists share one nested adapter chain,
    // c_2.d(c_2.b(c_2.a(c_2.a))), so all three are encoded the same way.
    if (value.keywords is F_2) {
      writer.name("keywords")
      c_2.d(c_2.b(c_2.a(c_2.a))).toJson(writer,
          customScalarAdapters, value.keywords)
    }
    if (value.modelReleaseLegacyIds is F_2) {
      writer.name("modelReleaseLegacyIds")
      c_2.d(
          c_2.b(c_2.a(c_2.a))).toJson(writer,
          customScalarAdapters, value.modelReleaseLegacyIds)
    }
    if (value.propertyReleaseLegacyIds is F_2) {
      writer.name("propertyReleaseLegacyIds")
      c_2.d(
          c_2.b(c_2.a(c_2.a))).toJson(writer,
          customScalarAdapters, value.propertyReleaseLegacyIds)
    }
    if (value.fileName is F_2) {
      writer.name("fileName")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.fileName)
    }
    if (value.description is F_2) {
      writer.name("description")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.description)
    }
    writer.name("width")
    // width and height go through c_2.b, unlike photoLegacyId, which goes through c_2.a.
    c_2.b.toJson(writer, customScalarAdapters, value.width)
    writer.name("height")
    c_2.b.toJson(writer, customScalarAdapters, value.height)
    if (value.takenAt is F_2) {
      writer.name("takenAt")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.takenAt)
    }
    if (value.aperture is F_2) {
      writer.name("aperture")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.aperture)
    }
    if (value.shutterSpeed is F_2) {
      writer.name("shutterSpeed")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.shutterSpeed)
    }
    if (value.focalLength is F_2) {
      writer.name("focalLength")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.focalLength)
    }
    if (value.iso is F_2) {
      writer.name("iso")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.iso)
    }
    if (value.camera is F_2) {
      writer.name("camera")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.camera)
    }
    if (value.lens is F_2) {
      writer.name("lens")
      c_2.d(c_2.f).toJson(writer, customScalarAdapters,
          value.lens)
    }
    if (value.recognizablePeople is F_2) {
      writer.name("recognizablePeople")
      c_2.d(c_2.i).toJson(writer, customScalarAdapters,
          value.recognizablePeople)
    }
    if (value.recognizableProperties is F_2) {
      writer.name("recognizableProperties")
      c_2.d(c_2.i).toJson(writer, customScalarAdapters,
          value.recognizableProperties)
    }
    if (value.autoLicensing is F_2) {
      writer.name("autoLicensing")
      c_2.d(c_2.i).toJson(writer, customScalarAdapters,
          value.autoLicensing)
    }
  }
}
