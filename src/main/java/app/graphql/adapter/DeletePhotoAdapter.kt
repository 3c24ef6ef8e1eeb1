/*
 * Converts DeletePhotoData, whose single deletePhoto field is a nested object read and written by
 * ClientMutationIdAdapter8.
 */
package app.graphql.adapter

import app.graphql.operations.DeletePhotoData
import app.graphql.operations.DeletePhotoMutation2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object DeletePhotoAdapter : Adapter<DeletePhotoData> {
  val RESPONSE_NAMES: List<String> = "deletePhoto".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DeletePhotoData {
    var deletePhoto: DeletePhotoMutation2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The flag passed to obj is false here, while several other adapters here pass true. Keep
        // it the same in fromJson and toJson.
        0 -> deletePhoto =
            Adapters.obj(ClientMutationIdAdapter8, false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // deletePhoto is required: a missing name makes !! throw NullPointerException, even though the
    // clientMutationId inside it may be null.
    return DeletePhotoData(
      deletePhoto = deletePhoto!!,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      DeletePhotoData) {
    writer.name("deletePhoto")
    Adapters.obj(ClientMutationIdAdapter8, false).toJson(writer, customScalarAdapters,
        value.deletePhoto)

  }
}
