/*
 * Exposes a single FlagGalleryPayload type descriptor through the companion, with no key fields or
 * interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FlagGalleryPayload {
  companion object {
    val type = ObjectType(
      "FlagGalleryPayload",
      listOf(),
      listOf())
  }
}
