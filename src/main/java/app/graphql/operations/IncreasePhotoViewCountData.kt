/*
 * Holds the mutation's single nullable Boolean reply as its Mutation.Data. Null, true and false
 * are three distinct outcomes that equality and hashing keep apart, with null hashing to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

class IncreasePhotoViewCountData(
  val increasePhotoViewCount: Boolean?
) : Mutation.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IncreasePhotoViewCountData) return false
    if (increasePhotoViewCount != other.increasePhotoViewCount) return false
    return true
  }

  override fun hashCode(): Int = increasePhotoViewCount?.hashCode() ?: 0

  override fun toString(): String = "Data(increasePhotoViewCount=$increasePhotoViewCount)"
}
