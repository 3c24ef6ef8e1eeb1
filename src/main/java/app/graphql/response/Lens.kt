/*
 * Holds a lens's legacy ID, canonical path, display name and raw name as Apollo fragment data,
 * with every field nullable, and toString prints it as GQLLens.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

public data class Lens(
  public val legacyId: String?,
  public val canonicalPath: String?,
  public val displayName: String?,
  public val rawName: String?,
) : ResponseData {
  override fun toString(): String =
    "GQLLens(legacyId=$legacyId, canonicalPath=$canonicalPath, displayName=$displayName, rawName=$rawName)"
}
