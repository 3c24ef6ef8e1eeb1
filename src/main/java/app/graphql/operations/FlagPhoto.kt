/*
 * Holds the legacy id of one photo as a single-field value.
 */
package app.graphql.operations

public data class FlagPhoto(
  public val photoLegacyId: String,
)
