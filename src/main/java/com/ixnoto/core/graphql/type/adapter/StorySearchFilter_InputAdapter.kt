package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StorySearchFilter
import com.apollographql.apollo3.api.Optional.Present as F_2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Both fields are optional. A filter where neither is an F_2 is written with no keys.
 */
public object StorySearchFilter_InputAdapter : a_2<StorySearchFilter> {
  public override fun toJson(
    writer: e_2,
    customScalarAdapters: n_2,
    `value`: StorySearchFilter
  ) {
    // Optional fields are written only when a value is present
    if (value.key is F_2) {
        writer.name("key")
        // The key is written with the StoryFilterType raw value, through the same adapter used for
        // responses.
        c_2.d(c_2.b(StoryFilterType_ResponseAdapter)).toJson(writer, customScalarAdapters, value.key)
    }

    if (value.value is F_2) {
        writer.name("value")
        c_2.d(c_2.i).toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * This is an input type only, so parsing it from JSON always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StorySearchFilter = throw IllegalStateException("Input type used in output position")
}
