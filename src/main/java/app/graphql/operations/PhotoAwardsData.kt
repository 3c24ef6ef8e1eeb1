package app.graphql.operations

/**
 * photoAwardsForUser is null when there is no award data.
 */
public data class PhotoAwardsData(
  public val photoAwardsForUser: PhotoAwardsForUser?,
) : app.graphql.C_2 {
  override fun toString(): String = "Data(photoAwardsForUser=$photoAwardsForUser)"
}
