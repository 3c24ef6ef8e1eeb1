package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StorySearchFilter
import app.graphql.F_2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
    if (value.key is F_2<*>) {
        writer.a0("key")
        // The key is written with the StoryFilterType raw value, through the same adapter used for
        // responses.
        c_2.d(c_2.b(StoryFilterType_ResponseAdapter)).B(writer, customScalarAdapters, value.key)
    }

    if (value.value is F_2<*>) {
        writer.a0("value")
        c_2.d(c_2.i).B(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * This is an input type only, so parsing it from JSON always throws.
   */
  public override fun fromJson(reader: d_2, customScalarAdapters: n_2):
      StorySearchFilter = throw IllegalStateException("Input type used in output position")
}
