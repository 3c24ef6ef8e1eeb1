/*
 * Pairs a legacy id with the isFollowedByMe flag, and toString prints the label
 * OnFollowInteraction instead of the class name.
 */
package app.graphql.operations

public data class FollowInteraction(
  public val legacyId: String,
  public val isFollowedByMe: Boolean,
) {
  override fun toString(): String =
      "OnFollowInteraction(legacyId=$legacyId, isFollowedByMe=$isFollowedByMe)"
}
