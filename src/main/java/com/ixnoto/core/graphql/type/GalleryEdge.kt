/*
 * Describes the GalleryEdge object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class GalleryEdge {
  companion object {
    val type = GraphqlObjectType(name = "GalleryEdge", keyFields = listOf(),
        implements = listOf())
  }
}
