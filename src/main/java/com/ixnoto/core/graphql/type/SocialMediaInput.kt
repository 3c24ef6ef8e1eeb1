/*
 * Input of profile strings per network; Absent fields are left out of the request, while
 * Present(null) sends an explicit null.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class SocialMediaInput(
  val website: Optional<String?> = Absent,
  val twitter: Optional<String?> = Absent,
  val instagram: Optional<String?> = Absent,
  val facebook: Optional<String?> = Absent
)
