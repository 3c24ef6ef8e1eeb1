/*
 * Describes the GraphQL object type Camera, which implements the CameraInfo and Node interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Camera() {
  companion object {
    val type: ObjectType = ObjectType("Camera", emptyList(), listOf(CameraInfo.type,
        Node.type))
  }
}
