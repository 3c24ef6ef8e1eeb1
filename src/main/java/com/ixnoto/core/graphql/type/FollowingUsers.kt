package com.ixnoto.core.graphql.type

import app.graphql.GraphqlObjectType

/**
 * Name-only descriptor; empty field, interface and exception lists.
 */
class FollowingUsers {
  companion object {
    val type = GraphqlObjectType(name = "FollowingUsers", fields = listOf(),
        implementedInterfaces = listOf(), exceptions = listOf())
  }
}
