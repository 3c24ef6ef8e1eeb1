/*
 * Holds a nullable key paired with a nullable frequency and compares them by value. A null field
 * hashes as 0, so Aggregate(null, null) has hash 31 × 0 + 0 = 0.
 */
package app.graphql.operations

class Aggregate(
  val key: String?,
  val frequency: Double?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Aggregate) return false
    if (key != other.key) return false
    if (frequency != other.frequency) return false
    return true
  }

  override fun hashCode(): Int {
    var result = key?.hashCode() ?: 0
    result = 31 * result + (frequency?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "Aggregate(key=$key, frequency=$frequency)"
}
