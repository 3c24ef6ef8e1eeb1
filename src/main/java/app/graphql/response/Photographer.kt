/*
 * Pairs a CardUser with the object's __typename; equals and hashCode compare both fields and
 * toString prints them.
 */
package app.graphql.response

class Photographer(
  val __typename: String,
  val gQLCardUser: CardUser,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Photographer) return false
    if (__typename != other.__typename) return false
    if (gQLCardUser != other.gQLCardUser) return false
    return true
  }

  /**
   * The hash is 31 * __typename hash + gQLCardUser hash, over the same two fields equals checks,
   * so equal objects hash alike.
   */
  public override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + gQLCardUser.hashCode()
    return result
  }

  public override fun toString(): String =
      "Photographer(" +
      "__typename=$__typename, " +
      "gQLCardUser=$gQLCardUser" +
      ")"
}
