/*
 * Holds four optional social links, any of which may be null; toString prints all four by name,
 * nulls included.
 */
package app.graphql.response

public data class SocialMedia(
  val facebook: String?,
  val twitter: String?,
  val website: String?,
  val instagram: String?,
) {
  override fun toString(): String =
      "SocialMedia(facebook=$facebook, twitter=$twitter, website=$website, instagram=$instagram)"
}
