/*
 * Descriptor for the SocialMedia object type, declared as implementing Node; the class itself
 * carries no data.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class SocialMedia(
) {
  companion object {
    val type: ObjectType = ObjectType(
      "SocialMedia",
      emptyList(),
      listOf(Node.type))
  }
}
