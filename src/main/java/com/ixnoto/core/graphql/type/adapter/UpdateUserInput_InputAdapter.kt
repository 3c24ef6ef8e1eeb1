/*
 * Serializes UpdateUserInput into JSON name/value pairs for a request, and throws from fromJson
 * because the type is never decoded. The caller must have opened the enclosing object. legacyId is
 * always written, and every other field is written only when Optional.Present. Nested objects and
 * lists are handed to their own input adapters, so this method decides only which top-level keys
 * appear and in what order.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UpdateUserInput

public object UpdateUserInput_InputAdapter : Adapter<UpdateUserInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUserInput = throw AssertionError("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserInput,
  ) {
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      // clientMutationId, username, firstName and lastName all use the non-null StringAdapter, so
      // a Present value must hold a string. Unlike in UpdatePhotoInput, null cannot be sent for
      // clientMutationId.
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    writer.name("legacyId")
    Adapters.IdAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    if (value.userProfile is Present) {
      writer.name("userProfile")
      // userProfile, socialMedia, equipment, userSetting and contact are single nested objects.
      // Each is nullable at this level and serialized by the adapter named in its call.
      Adapters.present(Adapters.nullable(Adapters.obj(PersonalAndProfileInput_InputAdapter,
          false))).toJson(writer, customScalarAdapters, value.userProfile)
    }
    if (value.socialMedia is Present) {
      writer.name("socialMedia")
      Adapters.present(Adapters.nullable(Adapters.obj(SocialMediaInput_InputAdapter,
          false))).toJson(writer, customScalarAdapters, value.socialMedia)
    }
    if (value.socialMediaItems is Present) {
      writer.name("socialMediaItems")
      // socialMediaItems, profileTabs and hireLocations are nullable lists whose elements are not
      // wrapped in nullable. A list may be null, but it must not contain null entries.
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.obj(SocialMediaItemInput_InputAdapter,
          false)))).toJson(writer, customScalarAdapters, value.socialMediaItems)
    }
    if (value.equipment is Present) {
      writer.name("equipment")
      Adapters.present(Adapters.nullable(Adapters.obj(UserEquipmentInput_InputAdapter,
          false))).toJson(writer, customScalarAdapters, value.equipment)
    }
    if (value.userSetting is Present) {
      writer.name("userSetting")
      Adapters.present(Adapters.nullable(Adapters.obj(UserSettingInput_InputAdapter,
          false))).toJson(writer, customScalarAdapters, value.userSetting)
    }
    if (value.contact is Present) {
      writer.name("contact")
      Adapters.present(Adapters.nullable(Adapters.obj(UserPhoneContactInput_InputAdapter,
          false))).toJson(writer, customScalarAdapters, value.contact)
    }
    if (value.profileTabs is Present) {
      writer.name("profileTabs")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.obj(ProfileTabInput_InputAdapter,
          false)))).toJson(writer, customScalarAdapters, value.profileTabs)
    }
    if (value.username is Present) {
      writer.name("username")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.username)
    }
    if (value.firstName is Present) {
      writer.name("firstName")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.firstName)
    }
    if (value.lastName is Present) {
      writer.name("lastName")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.lastName)
    }
    if (value.gdpr is Present) {
      writer.name("gdpr")
      // gdpr uses the non-null BooleanAdapter, so it is either omitted or written as true or
      // false.
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, value.gdpr)
    }
    if (value.hireLocations is Present) {
      writer.name("hireLocations")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.obj(HireLocationInput_InputAdapter,
          false)))).toJson(writer, customScalarAdapters, value.hireLocations)
    }
  }
}
