/*
 * Both fields are nullable: a total count and an is-following-me flag.
 */
package app.graphql.response

 public data class Following(
  public val totalCount: Int?,
  public val isFollowingMe: Boolean?,
)
