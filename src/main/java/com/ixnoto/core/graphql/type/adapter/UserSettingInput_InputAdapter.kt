/*
 * Serializes a UserSettingInput into request fields, writing its twelve optional fields in
 * declaration order and skipping any that is not Present, so the request carries only the keys
 * that were set. Reading is rejected because the type is input-only. The caller must open and
 * close the enclosing JSON object around toJson.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.UserSettingInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserSettingInput_InputAdapter : Adapter<UserSettingInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserSettingInput {
    // This always throws, because a settings input never appears in a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserSettingInput,
  ) {
    // locale goes through UserLocaleEnum_ResponseAdapter, which writes the enum's rawValue string.
    // In this file only locale and redirectPage carry the nullable wrapper.
    if (value.locale is Present) {
      writer.name("locale")
      Adapters.present(Adapters.nullable(UserLocaleEnum_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.locale)
    }
    // Boolean flags such as showNude are sent only when Present. Leaving one absent keeps its key
    // out of the request rather than sending false.
    if (value.showNude is Present) {
      writer.name("showNude")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.showNude)
    }
    if (value.isContactable is Present) {
      writer.name("isContactable")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.isContactable)
    }
    if (value.analyticsCode is Present) {
      writer.name("analyticsCode")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.analyticsCode)
    }
    // onboardingCategories is written as a single string, not a list, so any grouping of
    // categories must already be encoded in that string.
    if (value.onboardingCategories is Present) {
      writer.name("onboardingCategories")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.onboardingCategories)
    }
    if (value.firstnameVisible is Present) {
      writer.name("firstnameVisible")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.firstnameVisible)
    }
    if (value.locationVisible is Present) {
      writer.name("locationVisible")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.locationVisible)
    }
    if (value.contentFeedCategories is Present) {
      writer.name("contentFeedCategories")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.contentFeedCategories)
    }
    // nsfwLevel is sent as a JSON integer through IntAdapter, and androidGear below is sent the
    // same way.
    if (value.nsfwLevel is Present) {
      writer.name("nsfwLevel")
      Adapters.present(Adapters.IntAdapter).toJson(writer, customScalarAdapters, value.nsfwLevel)
    }
    // redirectPage reuses RedirectPageEnum_ResponseAdapter and is wrapped in nullable like locale.
    if (value.redirectPage is Present) {
      writer.name("redirectPage")
      Adapters.present(Adapters.nullable(RedirectPageEnum_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.redirectPage)
    }
    if (value.offline is Present) {
      writer.name("offline")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, value.offline)
    }
    if (value.androidGear is Present) {
      writer.name("androidGear")
      Adapters.present(Adapters.IntAdapter).toJson(writer, customScalarAdapters,
          value.androidGear)
    }
  }
}
