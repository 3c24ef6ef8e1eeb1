/*
 * Writes MarkMyGroupedNotificationsAsReadInput into outgoing variables, emitting clientMutationId
 * only when it is Present. Parsing this input throws IllegalStateException.
 */
package com.ixnoto.core.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.MarkMyGroupedNotificationsAsReadInput
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MarkMyGroupedNotificationsAsReadInput_InputAdapter :
    Adapter<MarkMyGroupedNotificationsAsReadInput> {
  override
      fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MarkMyGroupedNotificationsAsReadInput {
    throw IllegalStateException("Input type used in output position")
  }

  override
      fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MarkMyGroupedNotificationsAsReadInput,
  ) {
    // An Absent clientMutationId produces no key at all, so an unset input yields no pairs. A
    // Present one goes through Adapters.NullableStringAdapter inside OptionalAdapter. The caller
    // opens and closes the enclosing object.
    if (value.clientMutationId is Present) {
      writer.name("clientMutationId")
      Adapters.OptionalAdapter(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId)
    }
  }
}
