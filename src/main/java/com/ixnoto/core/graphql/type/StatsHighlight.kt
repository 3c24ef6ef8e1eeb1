/*
 * Declares the GraphQL interface type StatsHighlight by name, passing empty lists for its
 * remaining arguments.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType as ObjectTypeDefinition

class StatsHighlight {
  companion object {
    val type: ObjectTypeDefinition = ObjectTypeDefinition("StatsHighlight", listOf(), listOf())
  }
}
