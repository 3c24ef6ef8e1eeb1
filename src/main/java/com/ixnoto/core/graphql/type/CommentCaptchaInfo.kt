/*
 * Describes the GraphQL object type CommentCaptchaInfo, with no key fields or interfaces.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CommentCaptchaInfo() {
  companion object {
    val type: ObjectType = ObjectType("CommentCaptchaInfo", emptyList(), emptyList())
  }
}
