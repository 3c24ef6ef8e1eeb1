package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class CameraInfo() {
  companion object {
    /**
     * Built with InterfaceType rather than B_2, unlike the neighbouring types.
     */
    val type: InterfaceType = InterfaceType("CameraInfo", emptyList(), emptyList())
  }
}
