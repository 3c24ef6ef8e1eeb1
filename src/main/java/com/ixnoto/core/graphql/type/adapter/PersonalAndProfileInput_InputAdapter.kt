/*
 * Serializes PersonalAndProfileInput into outgoing GraphQL variables as name/value pairs, one per
 * Present field, in a fixed order from username to isDirectThrows. Nine fields go through
 * Adapters.StringAdapter, sex goes through UserSexEnum_ResponseAdapter and isDirectThrows through
 * Adapters.BooleanAdapter. Reading this input from JSON is refused.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.PersonalAndProfileInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PersonalAndProfileInput_InputAdapter : Adapter<PersonalAndProfileInput> {
  /**
   * This input only travels outward, so parsing one always throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalAndProfileInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PersonalAndProfileInput,
  ) {
    // Every field follows this pattern: an Absent field emits nothing, not even its name, so the
    // server can tell an omitted field from a sent one. For example, with username and city
    // Present and the rest Absent, the output is the "username" pair followed by the "city" pair.
    // No beginObject or endObject is called here, so the caller must wrap these pairs.
    if (value.username is Present) {
      writer.name("username")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.username)
    }
    if (value.email is Present) {
      writer.name("email")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.email)
    }
    if (value.firstname is Present) {
      writer.name("firstname")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.firstname)
    }
    if (value.lastname is Present) {
      writer.name("lastname")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.lastname)
    }
    if (value.birthday is Present) {
      writer.name("birthday")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.birthday)
    }
    if (value.about is Present) {
      writer.name("about")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.about)
    }
    if (value.city is Present) {
      writer.name("city")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.city)
    }
    if (value.state is Present) {
      writer.name("state")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.state)
    }
    if (value.country is Present) {
      writer.name("country")
      Adapters.OptionalAdapter(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.country)
    }
    // sex is the only field whose inner adapter is wrapped in Adapters.NullableAdapter, and its
    // enum value is written by UserSexEnum_ResponseAdapter.
    if (value.sex is Present) {
      writer.name("sex")
      Adapters.OptionalAdapter(Adapters.NullableAdapter(UserSexEnum_ResponseAdapter)).toJson(writer,
          customScalarAdapters, value.sex)
    }
    if (value.isDirectThrows is Present) {
      writer.name("isDirectThrows")
      Adapters.OptionalAdapter(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, value.isDirectThrows)
    }
  }
}
