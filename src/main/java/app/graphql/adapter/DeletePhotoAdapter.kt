package app.graphql.adapter

import app.graphql.operations.DeletePhotoData
import app.graphql.operations.DeletePhotoMutation2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.apollographql.apollo3.api.json.JsonReader

/**
 * Adapter for DeletePhotoData, keyed by the single response field "deletePhoto".
 */
internal object DeletePhotoAdapter : a_2<DeletePhotoData> {
  val RESPONSE_NAMES: List<String> = "deletePhoto".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: n_2):
      DeletePhotoData {
    var deletePhoto: DeletePhotoMutation2? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> deletePhoto =
            c_2.c(ClientMutationIdAdapter8, false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The `!!` makes "deletePhoto" mandatory: when it is missing or null, reading throws
    // NullPointerException instead of returning DeletePhotoData.
    return DeletePhotoData(
      deletePhoto = deletePhoto!!,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      DeletePhotoData) {
    writer.name("deletePhoto")
    c_2.c(ClientMutationIdAdapter8, false).toJson(writer, customScalarAdapters,
        value.deletePhoto)

  }
}
