package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.StorySearchFilter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Both fields are optional. A filter where neither is an Optional.Present is written with no keys.
 */
public object StorySearchFilter_InputAdapter : Adapter<StorySearchFilter> {
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StorySearchFilter
  ) {
    // Optional fields are written only when a value is present
    if (value.key is Optional.Present) {
        writer.name("key")
        // The key is written with the StoryFilterType raw value, through the same adapter used for
        // responses.
        Adapters.present(Adapters.nullable(StoryFilterType_ResponseAdapter)).toJson(writer, customScalarAdapters, value.key)
    }

    if (value.value is Optional.Present) {
        writer.name("value")
        Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.value)
    }
  }

  /**
   * This is an input type only, so parsing it from JSON always throws.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StorySearchFilter = throw IllegalStateException("Input type used in output position")
}
