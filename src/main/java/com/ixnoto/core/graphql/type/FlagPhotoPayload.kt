package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Schema type descriptor only; fields list is empty, so nothing is selectable here.
 */
class FlagPhotoPayload {
  companion object {
    val type = GraphqlObjectType(name = "FlagPhotoPayload", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
