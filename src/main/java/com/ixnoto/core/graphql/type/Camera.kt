package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

class Camera() {
  companion object {
    /**
     * The second list holds CameraInfo.type and Node.type, so both must be initialised first.
     */
    val type: B_2 = B_2("Camera", emptyList(), listOf(CameraInfo.type,
        Node.type))
  }
}
