/*
 * Turns a CreateLicensingPhotoInput into the fields of a GraphQL input object and refuses the
 * reverse direction. toJson walks 25 fields in a fixed order. Five of them (photoLegacyId,
 * category, exclusiveUsage, width and height) are always written, and the other twenty each sit
 * behind their own Optional.Present check. Scalars go to the Adapters helpers, while category and
 * privacy are handed to PhotoCategory_ResponseAdapter and PhotoPrivacy_ResponseAdapter. The object
 * holds no fields, so no state carries over between calls.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.CreateLicensingPhotoInput
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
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
   * Reading this type always throws IllegalStateException, so a CreateLicensingPhotoInput can
   * never be built from JSON through this adapter.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateLicensingPhotoInput = throw IllegalStateException("Input type used in output position")

  /**
   * Writes only name/value pairs and never begins or ends an object, so the caller must call it
   * after beginObject and before endObject on writer. Example: with every optional holder Absent,
   * the object gets exactly five keys, in the order photoLegacyId, category, exclusiveUsage,
   * width, height.
   */
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateLicensingPhotoInput,
  ) {
    // photoLegacyId has no presence check, so it appears in every output and is always the first
    // key.
    writer.name("photoLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.photoLegacyId)
    // The Optional.Present check decides presence, not nullness: a present field is still handed to the adapter
    // wrapped by Adapters.present.
    if (value.caption is Optional.Present) {
      writer.name("caption")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.caption)
    }
    // category is required and is written by PhotoCategory_ResponseAdapter, an enum adapter reused
    // here on the input side.
    writer.name("category")
    PhotoCategory_ResponseAdapter.toJson(writer, customScalarAdapters, value.category)
    // privacy puts an Adapters.nullable layer between Adapters.present and
    // PhotoPrivacy_ResponseAdapter, whereas the string fields use the single
    // NullableStringAdapter. Example: privacy Absent with caption Present gives a caption key but
    // no privacy key.
    if (value.privacy is Optional.Present) {
      writer.name("privacy")
      Adapters.present(Adapters.nullable(PhotoPrivacy_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.privacy)
    }
    // exclusiveUsage is a required Boolean sent through Adapters.BooleanAdapter. The three
    // Booleans at the end instead use NullableBooleanAdapter inside presence checks.
    writer.name("exclusiveUsage")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.exclusiveUsage)
    // longitude and latitude are checked separately, so one can be sent without the other.
    // Example: longitude Present and latitude Absent yields a longitude key and no latitude key.
    if (value.longitude is Optional.Present) {
      writer.name("longitude")
      Adapters.present(Adapters.NullableDoubleAdapter).toJson(writer, customScalarAdapters,
          value.longitude)
    }
    if (value.latitude is Optional.Present) {
      writer.name("latitude")
      Adapters.present(Adapters.NullableDoubleAdapter).toJson(writer, customScalarAdapters,
          value.latitude)
    }
    if (value.location is Optional.Present) {
      writer.name("location")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.location)
    }
    // keywords and both release id lists share one nested adapter chain,
    // Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter))), so all three are encoded the same way.
    if (value.keywords is Optional.Present) {
      writer.name("keywords")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, value.keywords)
    }
    if (value.modelReleaseLegacyIds is Optional.Present) {
      writer.name("modelReleaseLegacyIds")
      Adapters.present(
          Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, value.modelReleaseLegacyIds)
    }
    if (value.propertyReleaseLegacyIds is Optional.Present) {
      writer.name("propertyReleaseLegacyIds")
      Adapters.present(
          Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer,
          customScalarAdapters, value.propertyReleaseLegacyIds)
    }
    if (value.fileName is Optional.Present) {
      writer.name("fileName")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.fileName)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.description)
    }
    writer.name("width")
    // width and height go through Adapters.IntAdapter, unlike photoLegacyId, which goes through Adapters.StringAdapter.
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.width)
    writer.name("height")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.height)
    // takenAt goes through NullableStringAdapter, so its text is sent as it stands, with no date
    // parsing or formatting in this method.
    if (value.takenAt is Optional.Present) {
      writer.name("takenAt")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.takenAt)
    }
    // aperture, shutterSpeed, focalLength and iso all use NullableStringAdapter, so even
    // numeric-looking values must already be strings in the input.
    if (value.aperture is Optional.Present) {
      writer.name("aperture")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.aperture)
    }
    if (value.shutterSpeed is Optional.Present) {
      writer.name("shutterSpeed")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.shutterSpeed)
    }
    if (value.focalLength is Optional.Present) {
      writer.name("focalLength")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.focalLength)
    }
    if (value.iso is Optional.Present) {
      writer.name("iso")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.iso)
    }
    if (value.camera is Optional.Present) {
      writer.name("camera")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.camera)
    }
    if (value.lens is Optional.Present) {
      writer.name("lens")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.lens)
    }
    // recognizablePeople, recognizableProperties and autoLicensing are each checked on their own,
    // so any subset of the three may appear, always in this order.
    if (value.recognizablePeople is Optional.Present) {
      writer.name("recognizablePeople")
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters,
          value.recognizablePeople)
    }
    if (value.recognizableProperties is Optional.Present) {
      writer.name("recognizableProperties")
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters,
          value.recognizableProperties)
    }
    if (value.autoLicensing is Optional.Present) {
      writer.name("autoLicensing")
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters,
          value.autoLicensing)
    }
  }
}
