/*
 * Declares the FlagCommentPayload object type descriptor, with empty key-field and interface
 * lists.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class FlagCommentPayload {
  companion object {
    val type = ObjectType(
      "FlagCommentPayload",
      listOf(),
      listOf())
  }
}
