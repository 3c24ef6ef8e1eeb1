/*
 * Schema descriptor for the ResourceCoverResizeImage object type, which lists Node.type as an
 * implemented interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ResourceCoverResizeImage(
) {
  companion object {
    val type: ObjectType = ObjectType(
      "ResourceCoverResizeImage",
      emptyList(),
      listOf(Node.type))
  }
}
