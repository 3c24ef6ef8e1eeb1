/*
 * Holds a single value, highest, as a nullable Double.
 */
package app.graphql.response

public data class StoryPulse(
  public val highest: Double?,
)
