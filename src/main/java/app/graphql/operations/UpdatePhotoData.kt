/*
 * Wraps the nullable updatePhoto result, an UpdatePhotoData2, as the mutation's Mutation.Data. It
 * compares and hashes by that field alone, with null hashing to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

class UpdatePhotoData(
  val updatePhoto: UpdatePhotoData2?
) : Mutation.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdatePhotoData) return false
    if (updatePhoto != other.updatePhoto) return false
    return true
  }

  override fun hashCode(): Int = updatePhoto?.hashCode() ?: 0

  override fun toString(): String = "Data(updatePhoto=$updatePhoto)"
}
