/*
 * Names the RemovePhotoFromGalleryPayload object type with empty key-field and interface lists;
 * the class holds no data.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class RemovePhotoFromGalleryPayload(
) {
  companion object {
    val type: ObjectType = ObjectType(
      "RemovePhotoFromGalleryPayload",
      emptyList(),
      emptyList())
  }
}
