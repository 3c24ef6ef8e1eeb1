/*
 * Turns a JSON string into an AuthorizedFeature through safeValueOf and turns an AuthorizedFeature
 * back into its rawValue string. The object holds no state, so one instance serves every call.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AuthorizedFeature_ResponseAdapter : Adapter<AuthorizedFeature> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AuthorizedFeature {
    // The !! throws when nextString gives null.
    val rawValue = reader.nextString()!!
    return AuthorizedFeature.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AuthorizedFeature,
  ) {
    writer.value(value.rawValue)
  }
}
