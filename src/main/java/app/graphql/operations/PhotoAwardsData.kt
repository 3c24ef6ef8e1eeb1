/*
 * Query result holding a nullable photoAwardsForUser field, which toString prints under the label
 * Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

public data class PhotoAwardsData(
  public val photoAwardsForUser: PhotoAwardsForUser?,
) : Query.Data {
  override fun toString(): String = "Data(photoAwardsForUser=$photoAwardsForUser)"
}
