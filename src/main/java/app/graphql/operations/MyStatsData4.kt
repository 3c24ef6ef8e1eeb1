/*
 * Wraps the nullable myStats result of a query as its Query.Data. It compares and hashes by that
 * one field, with null hashing to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

class MyStatsData4(
  val myStats: MyStats5?
) : Query.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MyStatsData4) return false
    if (myStats != other.myStats) return false
    return true
  }

  override fun hashCode(): Int = myStats?.hashCode() ?: 0

  override fun toString(): String = "Data(myStats=$myStats)"
}
