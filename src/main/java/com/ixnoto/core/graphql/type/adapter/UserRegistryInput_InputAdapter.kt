/*
 * Serializes a UserRegistryInput into request fields, writing its nine optional fields in
 * declaration order and skipping each one that is not Present. fromJson always throws because the
 * type is input-only. No beginObject or endObject call is made, so the caller owns the enclosing
 * object.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.UserRegistryInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserRegistryInput_InputAdapter : Adapter<UserRegistryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserRegistryInput {
    // Reading an input type from a response is treated as a programming error.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserRegistryInput,
  ) {
    // An absent field adds no key. A Present field writes its name first and then its value, the
    // order a JSON object writer expects.
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId)
    }
    if (value.email is Present) {
      writer.name("email")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.email)
    }
    if (value.password is Present) {
      writer.name("password")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.password)
    }
    if (value.analyticsCode is Present) {
      writer.name("analyticsCode")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.analyticsCode)
    }
    if (value.captchaResponse is Present) {
      writer.name("captchaResponse")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.captchaResponse)
    }
    // emailNotificationsEnabled is the only field here written with BooleanAdapter.
    if (value.emailNotificationsEnabled is Present) {
      writer.name("emailNotificationsEnabled")
      Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters,
          value.emailNotificationsEnabled)
    }
    if (value.consumerKey is Present) {
      writer.name("consumerKey")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.consumerKey)
    }
    // authMode alone is wrapped in nullable, and it reuses the enum adapter
    // AuthMode_ResponseAdapter for writing.
    if (value.authMode is Present) {
      writer.name("authMode")
      Adapters.present(Adapters.nullable(AuthMode_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.authMode)
    }
    if (value.authToken is Present) {
      writer.name("authToken")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.authToken)
    }
  }
}
