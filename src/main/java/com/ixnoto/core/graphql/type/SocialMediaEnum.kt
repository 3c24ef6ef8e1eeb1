/*
 * Lists the social media kinds of the GraphQL enum SocialMediaEnum with their wire strings, and
 * turns incoming strings back into constants, falling back to UNKNOWN__ instead of throwing.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class SocialMediaEnum(val rawValue: String) {
  twitter("twitter"),
  instagram("instagram"),
  facebookpage("facebookpage"),
  website("website"),
  portfolioSite("portfolioSite"),
  /**
   * Fallback for raw values that match no known constant.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: ValueListDefinition = ValueListDefinition("SocialMediaEnum",
        listOf("twitter","instagram","facebookpage","website","portfolioSite"))

    /**
     * Leaves out UNKNOWN__, like the names in type.
     */
    fun knownValues(): Array<SocialMediaEnum> = arrayOf(twitter,instagram,facebookpage,
        website,portfolioSite)

    /**
     * The match is exact and case-sensitive, so "Twitter" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SocialMediaEnum = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
