/*
 * Holds the __typename the server returned together with two nullable counts, one for the current
 * window and one for the previous. All three fields take part in equality and hashing.
 */
package app.graphql.operations

class Highlight(
  val __typename: String,
  val numberInCurrentWindow: Double?,
  val numberInPreviousWindow: Double?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Highlight) return false
    if (__typename != other.__typename) return false
    if (numberInCurrentWindow != other.numberInCurrentWindow) return false
    if (numberInPreviousWindow != other.numberInPreviousWindow) return false
    return true
  }

  /**
   * __typename is non-null, so it seeds the hash directly, while each missing count adds 0 before
   * the next multiply by 31.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (numberInCurrentWindow?.hashCode() ?: 0)
    result = 31 * result + (numberInPreviousWindow?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "Highlight(__typename=$__typename, numberInCurrentWindow=$numberInCurrentWindow, numberInPreviousWindow=$numberInPreviousWindow)"
}
