/*
 * Pairs a __typename with a photo-release fragment, which is imported under the alias
 * ActivatePhotoRelease.
 */
package app.graphql.response

import app.graphql.response.GQLActivatePhotoRelease as ActivatePhotoRelease

data class ModelRelease4(
  val __typename: String,
  val gQLActivatePhotoRelease: ActivatePhotoRelease
) {
  override fun toString(): String =
      "ModelRelease(__typename=$__typename, gQLActivatePhotoRelease=$gQLActivatePhotoRelease)"
}
