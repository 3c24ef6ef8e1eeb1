/*
 * Describes the GraphQL object type Category, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Category() {
  companion object {
    val type: ObjectType = ObjectType("Category", emptyList(), emptyList())
  }
}
