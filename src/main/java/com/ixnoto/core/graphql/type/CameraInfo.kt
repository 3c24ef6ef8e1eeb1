package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType as y_2

class CameraInfo() {
  companion object {
    /**
     * Built with y_2 rather than B_2, unlike the neighbouring types.
     */
    val type: y_2 = y_2("CameraInfo", emptyList(), emptyList())
  }
}
