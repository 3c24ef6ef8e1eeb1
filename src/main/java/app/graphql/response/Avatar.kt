package app.graphql.response

public data class Avatar(
  public val version: Int,
  /**
   * List of avatar images
   */
  public val images: List<AvatarImage?>?,
)
