package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2

/**
 * Holds only a static reader for the create payload; this class is never instantiated here.
 */
abstract class PropertyUploadAdapter : a_2<CreatePropertyReleasePayload> {
  companion object {
    val responseNames: List<String> = listOf("directUpload", "propertyRelease")

    fun readDirectUploadOrRelease(reader: d_2, customScalarAdapters: n_2):
        CreatePropertyReleasePayload {
      var directUpload: DirectUpload3? = null
      var propertyRelease: PhotoReleaseResult? = null
      while (true) {
        // Index 0 is directUpload and index 1 is propertyRelease, following responseNames.
        when (reader.O(responseNames)) {
          // Each field is nullable and read as an object; a missing field stays null.
          0 -> directUpload = c_2.b(c_2.c(DirectUploadAdapter, true)).fromJson(
              reader, customScalarAdapters)
          1 -> propertyRelease = c_2.b(c_2.c(ProfileNodeAdapter, true)).fromJson(
              reader, customScalarAdapters)
          else -> break
        }
      }

      return CreatePropertyReleasePayload(
        directUpload = directUpload,
        propertyRelease = propertyRelease
      )
    }
  }
}
