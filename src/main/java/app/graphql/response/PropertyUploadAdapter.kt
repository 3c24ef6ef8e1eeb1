/*
 * Reads and writes CreatePropertyReleasePayload through two companion functions rather than
 * Adapter overrides. Each key goes to its own nested adapter: "directUpload" to
 * DirectUploadAdapter and "propertyRelease" to ProfileNodeAdapter. The two keys may appear in any
 * order in the input.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PropertyUploadAdapter : Adapter<CreatePropertyReleasePayload> {
  companion object {
    val responseNames: List<String> = listOf("directUpload", "propertyRelease")

    /**
     * Index 0 from selectName fills directUpload and index 1 fills propertyRelease. Any key that
     * never appears leaves its variable null, and the loop stops at the first other result.
     */
    fun readDirectUploadOrRelease(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CreatePropertyReleasePayload {
      var directUpload: DirectUpload3? = null
      var propertyRelease: PhotoReleaseResult? = null
      while (true) {
        when (reader.selectName(responseNames)) {
          0 -> directUpload = Adapters.nullable(Adapters.obj(DirectUploadAdapter, true)).fromJson(
              reader, customScalarAdapters)
          1 -> propertyRelease = Adapters.nullable(Adapters.obj(ProfileNodeAdapter, true)).fromJson(
              reader, customScalarAdapters)
          else -> break
        }
      }

      return CreatePropertyReleasePayload(
        directUpload = directUpload,
        propertyRelease = propertyRelease
      )
    }

    /**
     * Always writes both names in the fixed order directUpload, then propertyRelease, using the
     * same nested adapters as the reader so that a written payload can be read back.
     */
    fun writeDirectUploadOrRelease(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatePropertyReleasePayload) {
        writer.name("directUpload")
        Adapters.nullable(Adapters.obj(DirectUploadAdapter, true)).toJson(writer, customScalarAdapters, value.directUpload)
        writer.name("propertyRelease")
        Adapters.nullable(Adapters.obj(ProfileNodeAdapter, true)).toJson(writer, customScalarAdapters, value.propertyRelease)
    }
  }
}
