package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * Only value may be left Absent; name and visible are always required.
 */
data class SocialMediaItemInput(
  val name: SocialMediaEnum,
  val value: Optional<String?> = Absent,
  val visible: Boolean
)
