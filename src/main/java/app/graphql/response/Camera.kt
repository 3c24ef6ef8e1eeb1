package app.graphql.response

import com.ixnoto.core.graphql.type.CameraType

/**
 * Every field is nullable, so a camera with no data at all is still valid.
 */
data class Camera(
  val legacyId: String?,
  val canonicalPath: String?,
  val displayName: String?,
  val rawName: String?,
  val type: CameraType?,
) : u1.x_2 {
  /**
   * toString prints the type as GQLCamera.
   */
  override fun toString(): String =
    "GQLCamera(legacyId=" + legacyId + ", canonicalPath=" + canonicalPath + ", displayName=" + displayName +
      ", rawName=" + rawName + ", type=" + type + ")"
}
