/*
 * Holds the publish-gallery result, which carries only an optional clientMutationId. A null id
 * hashes to 0, and two results with null ids are equal.
 */
package app.graphql.operations

public class PublishGalleryData2(
  public val clientMutationId: String?,
) {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is PublishGalleryData2) return false
      if(clientMutationId != other.clientMutationId) return false
      return true
  }
  public override fun hashCode(): Int {
      return clientMutationId?.hashCode() ?: 0
  }
  public override fun toString(): String {
      return "PublishGallery(clientMutationId=${clientMutationId})"
  }
}
