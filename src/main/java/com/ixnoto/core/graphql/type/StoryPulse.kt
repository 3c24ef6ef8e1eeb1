/*
 * Describes the StoryPulse object type to Apollo, with no key fields and implementing the Node
 * interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class StoryPulse {
  companion object {
    val type: GraphqlObjectType = GraphqlObjectType(
        name = "StoryPulse",
        keyFields = emptyList(),
        implements = listOf(Node.type))
  }
}
