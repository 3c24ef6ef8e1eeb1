package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class FlagGalleryPayload {
  companion object {
    /**
     * Schema descriptor for the type returned when a gallery is flagged; it lists no interfaces.
     */
    val type = B_2(
      "FlagGalleryPayload",
      listOf(),
      listOf())
  }
}
