/*
 * Holds the two legacy ids a gallery-feature request needs; neither has a default.
 */
package com.ixnoto.core.graphql.type

data class FeatureGalleryInput(
  val userLegacyId: String,
  val galleryLegacyId: String
)
