/*
 * Maps a JSON object holding clientMutationId and modelRelease to a CreateModelReleaseInvitation
 * and back. fromJson fills two nullable locals as the matching keys arrive, in any order, and
 * stops when selectName returns an index outside 0..1. Neither key is required. toJson emits both
 * keys in RESPONSE_NAMES order and hands modelRelease to TypedResultAdapter through the same
 * wrapper used for reading.
 */
package app.graphql.adapter

import app.graphql.operations.CreateModelReleaseInvitation
import app.graphql.operations.ModelRelease
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationModelReleaseAdapter : Adapter<CreateModelReleaseInvitation> {
  val RESPONSE_NAMES = listOf(
    "clientMutationId",
    "modelRelease"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateModelReleaseInvitation {
    var clientMutationId: String? = null
    var modelRelease: ModelRelease? = null

    // Each pass reads the value of one matched key. If a key appears twice, the later value
    // overwrites the earlier one.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // clientMutationId uses Adapters.NullableStringAdapter, a different adapter from the Adapters.StringAdapter used for required
        // strings in other adapters.
        0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> modelRelease = Adapters.nullable(Adapters.obj(TypedResultAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // There is no !! here, so a response missing either key yields null fields rather than an
    // exception.
    return CreateModelReleaseInvitation(
      clientMutationId = clientMutationId,
      modelRelease = modelRelease
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CreateModelReleaseInvitation
  ) {
    writer.name("clientMutationId")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    // The name must be written before the value adapter runs, because the adapter writes only the
    // value that belongs to this key.
    writer.name("modelRelease")
    Adapters.nullable(Adapters.obj(TypedResultAdapter, true)).toJson(writer, customScalarAdapters, value.modelRelease)
  }
}
