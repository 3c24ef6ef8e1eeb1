/*
 * Wraps a batch of release updates; both the list and each of its entries may be null.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UpdateModelReleasesInput(
  val modelReleases: Optional<List<UpdateLicensingReleaseInput?>?> = Absent
)
