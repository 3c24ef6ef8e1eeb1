/*
 * Describes the GalleryConnection object type to Apollo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as GraphqlObjectType

class GalleryConnection {
  companion object {
    val type = GraphqlObjectType(name = "GalleryConnection", keyFields = listOf(),
        implements = listOf())
  }
}
