/*
 * ObjectType descriptor for SimpleUser, declared as implementing the Node interface; instances
 * carry no data.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SimpleUser(
) {
  companion object {
    val type: ObjectType = ObjectType(
      "SimpleUser",
      emptyList(),
      listOf(Node.type))
  }
}
