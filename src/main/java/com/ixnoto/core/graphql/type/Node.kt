/*
 * Holds the descriptor for the GraphQL interface "Node", built with Apollo's InterfaceType under a
 * local alias.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.InterfaceType as ObjectTypeDefinition

public class Node {
    public companion object {
        public val type: ObjectTypeDefinition = ObjectTypeDefinition(
  "Node",
  emptyList(),
  emptyList())
    }
}
