/*
 * Writes OnboardingCategoryInput into outgoing variables, emitting categories only when it is
 * Present. Reading it from JSON throws.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.OnboardingCategoryInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OnboardingCategoryInput_InputAdapter : Adapter<OnboardingCategoryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnboardingCategoryInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OnboardingCategoryInput,
  ) {
    // When categories is Absent, neither name nor value is written. When it is Present, the value
    // passes through OptionalAdapter, NullableAdapter and ListAdapter, outermost first, with
    // Adapters.ItemAdapter handling each list element.
    if (value.categories is Present) {
      writer.name("categories")
      Adapters.OptionalAdapter(Adapters.NullableAdapter(Adapters.ListAdapter(Adapters.ItemAdapter)))
          .toJson(writer, customScalarAdapters, value.categories)
    }
  }
}
