/*
 * Exposes one shared GraphQL object type descriptor, FeatureGalleryPayload, with no key fields or
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FeatureGalleryPayload {
  companion object {
    val type = ObjectType(
      "FeatureGalleryPayload",
      listOf(),
      listOf())
  }
}
