/*
 * One social media entry; name and visible are required, and value stays out of the request while
 * Absent.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class SocialMediaItemInput(
  val name: SocialMediaEnum,
  val value: Optional<String?> = Absent,
  val visible: Boolean
)
