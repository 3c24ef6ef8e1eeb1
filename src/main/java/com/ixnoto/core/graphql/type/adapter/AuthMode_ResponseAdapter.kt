/*
 * Adapts the AuthMode enum for JSON, where it travels as a plain string: fromJson hands the text
 * it reads to safeValueOf, and toJson writes rawValue.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.AuthMode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AuthMode_ResponseAdapter : Adapter<AuthMode> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AuthMode {
    // A null result from nextString fails here at the !!.
    val rawValue = reader.nextString()!!
    return AuthMode.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AuthMode,
  ) {
    writer.value(value.rawValue)
  }
}
