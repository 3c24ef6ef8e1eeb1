/*
 * Holds a camera's identifiers, names and type as fragment data, with every field nullable;
 * toString prints it under the GQLCamera label.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.CameraType
import com.apollographql.apollo3.api.Fragment.Data

data class Camera(
  val legacyId: String?,
  val canonicalPath: String?,
  val displayName: String?,
  val rawName: String?,
  val type: CameraType?,
) : Data {
  override fun toString(): String =
    "GQLCamera(legacyId=" + legacyId + ", canonicalPath=" + canonicalPath + ", displayName=" + displayName +
      ", rawName=" + rawName + ", type=" + type + ")"
}
