/*
 * Input filter pairing a story filter key with a boolean value; an Absent field is left out of the
 * request.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class StorySearchFilter(
  val key: Optional<StoryFilterType?> = Absent,
  val value: Optional<Boolean?> = Absent
)
