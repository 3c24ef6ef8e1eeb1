/*
 * Serializes a UserPhoneContactInput into the fields of a request object and rejects any attempt
 * to read one. Only name/value pairs are written, so the caller must have begun the enclosing JSON
 * object and must end it afterwards.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.UserPhoneContactInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserPhoneContactInput_InputAdapter : Adapter<UserPhoneContactInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserPhoneContactInput {
    // Input types never appear in responses, so this always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserPhoneContactInput,
  ) {
    // phone and phoneCountry are independent: either can be sent without the other, and an absent
    // one leaves its key out.
    if (value.phone is Present) {
      writer.name("phone")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.phone)
    }
    if (value.phoneCountry is Present) {
      writer.name("phoneCountry")
      Adapters.present(Adapters.StringAdapter).toJson(writer, customScalarAdapters,
          value.phoneCountry)
    }
  }
}
