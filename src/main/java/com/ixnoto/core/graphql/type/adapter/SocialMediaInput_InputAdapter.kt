/*
 * Writes a SocialMediaInput as GraphQL input JSON, emitting only the link fields the caller has
 * set, and fromJson throws because reading it back is not supported. Fields are written as
 * name-value pairs into an object the caller has already opened, in the fixed order website,
 * twitter, instagram, facebook.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.SocialMediaInput
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SocialMediaInput_InputAdapter : Adapter<SocialMediaInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialMediaInput
      = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialMediaInput,
  ) {
    // Every field follows the same rule: when Present, the key is written with its string, which
    // may be null, and otherwise the key is left out, so sending null differs from sending
    // nothing.
    if (value.website is Present) {
      writer.name("website")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, value.website)
    }
    if (value.twitter is Present) {
      writer.name("twitter")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, value.twitter)
    }
    if (value.instagram is Present) {
      writer.name("instagram")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, value.instagram)
    }
    if (value.facebook is Present) {
      writer.name("facebook")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, value.facebook)
    }
  }
}
