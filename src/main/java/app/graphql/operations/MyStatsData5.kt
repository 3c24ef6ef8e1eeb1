/*
 * Query Data that wraps a nullable myStats result; two instances are equal when their myStats are
 * equal, and a null myStats hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class MyStatsData5(
  val myStats: MyStats?
) : Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MyStatsData5) return false
    if (myStats != other.myStats) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = myStats?.hashCode() ?: 0
    return hashCode
  }

  override fun toString(): String = "Data(myStats=" + myStats + ")"
}
