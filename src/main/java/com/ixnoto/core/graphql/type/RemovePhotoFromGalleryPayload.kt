package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class RemovePhotoFromGalleryPayload(
) {
  companion object {
    /**
     * All three lists are empty, so this type declares no interfaces.
     */
    val type: B_2 = B_2(
      "RemovePhotoFromGalleryPayload",
      emptyList(),
      emptyList())
  }
}
