package app.graphql.adapter

import app.graphql.operations.DeletePhotoData
import app.graphql.operations.DeletePhotoMutation2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * Adapter for DeletePhotoData, keyed by the single response field "deletePhoto".
 */
internal object DeletePhotoAdapter : a_2<DeletePhotoData> {
  val RESPONSE_NAMES: List<String> = "deletePhoto".let { listOf(it) }

  override fun fromJson(reader: y1.d_2, customScalarAdapters: n_2):
      DeletePhotoData {
    var deletePhoto: DeletePhotoMutation2? = null
    while (true) {
      when (reader.O(RESPONSE_NAMES)) {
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
    writer.a0("deletePhoto")
    c_2.c(ClientMutationIdAdapter8, false).toJson(writer, customScalarAdapters,
        value.deletePhoto)

  }
}
