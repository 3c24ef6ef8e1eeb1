/*
 * Reads and writes StatsWindow as a JSON string value. Decoding passes the reader and the
 * parameter names to CommonHelpers.readEnumString and resolves the text with
 * StatsWindow.safeValueOf. Encoding writes rawValue with no name, so the caller sets any key
 * first.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StatsWindow
import app.util.CommonHelpers
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StatsWindow_ResponseAdapter : Adapter<StatsWindow> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StatsWindow = StatsWindow.safeValueOf(CommonHelpers.readEnumString(reader, "reader", customScalarAdapters, "customScalarAdapters"))

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StatsWindow
  ) {
    writer.value(value.rawValue)
  }
}
