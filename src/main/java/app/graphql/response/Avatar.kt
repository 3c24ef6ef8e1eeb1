package app.graphql.response

import app.graphql.response.Image2 as AvatarImage

public data class Avatar(
  public val version: Int,
  /**
   * List of avatar images
   */
  public val images: List<AvatarImage?>?,
)
