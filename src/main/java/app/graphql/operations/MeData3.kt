/*
 * Wraps the nullable me result as Query.Data. Equality and hash follow that field alone, with null
 * hashing to 0, and toString prints Data(...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

class MeData3(
  val me: MeData4?
) : Query.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MeData3) return false
    if (me != other.me) return false
    return true
  }

  override fun hashCode(): Int = me?.hashCode() ?: 0

  override fun toString(): String = "Data(me=$me)"
}
