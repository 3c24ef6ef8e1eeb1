/*
 * Pairs a non-null __typename with a Lens object. Equality requires both to match, and the hash is
 * typename hash × 31 + lens hash.
 */
package app.graphql.response

class LensGear(
  val typename: String,
  val lens: Lens
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LensGear) return false

    if (typename != other.typename) return false
    if (lens != other.lens) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + lens.hashCode()
    return result
  }

  override fun toString(): String = "LensGear(__typename=$typename, gQLLens=$lens)"
}
