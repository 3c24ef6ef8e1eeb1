/*
 * Wraps the data of a flag-user mutation reply as a single nullable flagUser field, which alone
 * decides equality; a null value hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

public class FlagUserData(
  public val flagUser: FlagUser?
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FlagUserData) return false

    if (flagUser != other.flagUser) return false

    return true
  }

  public override fun hashCode(): Int = flagUser?.hashCode() ?: 0

  public override fun toString(): String = "Data(flagUser=$flagUser)"
}
