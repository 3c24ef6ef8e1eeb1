/*
 * Wraps the data of an update-model-releases mutation reply as one nullable Boolean, so it can be
 * true, false or missing. That value alone decides equality, and null hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

public class UpdateModelReleasesData(
  public val updateModelReleases: Boolean?
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateModelReleasesData) return false

    if (updateModelReleases != other.updateModelReleases) return false

    return true
  }

  public override fun hashCode(): Int = updateModelReleases?.hashCode() ?: 0

  public override fun toString(): String = "Data(updateModelReleases=$updateModelReleases)"
}
