package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Descriptor only; empty fields, interfaces and exceptions lists, so it carries just the name.
 */
class FlagUserPayload {
  companion object {
    val type = GraphqlObjectType(name = "FlagUserPayload", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
