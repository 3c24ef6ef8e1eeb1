/*
 * Builds an ActivatePropertyReleasePayload from a JSON object through the companion's
 * readPropertyRelease, which reads only the "propertyRelease" key and hands that nested object to
 * TypedNodeAdapter2. The abstract class adds no members of its own, so callers go through the
 * companion function.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

abstract class ActivatePropertyReleaseAdapter : Adapter<ActivatePropertyReleasePayload> {
  companion object {
    val responseNames: List<String> = listOf("propertyRelease")

    fun readPropertyRelease(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ActivatePropertyReleasePayload {
      var propertyRelease: ActivatePhotoReleaseResult? = null
      // propertyRelease stays null if the key never appears, and the loop ends at the first
      // selectName result other than 0.
      while (true) {
        when (reader.selectName(responseNames)) {
          0 -> propertyRelease = Adapters.nullable(Adapters.obj(TypedNodeAdapter2, true)).fromJson(
              reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivatePropertyReleasePayload(
        propertyRelease = propertyRelease
      )
    }
  }
}
