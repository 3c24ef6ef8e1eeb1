/*
 * Carries one required value, enteredAt, which is kept as a string.
 */
package app.graphql.response

 public data class OnContentStreamUpcoming(
  public val enteredAt: String,
)
