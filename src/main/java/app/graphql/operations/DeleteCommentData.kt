/*
 * Holds the data of a comment-deletion mutation as one non-null deleteComment result. Equality,
 * hashing and printing all rest on that single value, and toString prints the class name as Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

public class DeleteCommentData(
  public val deleteComment: DeleteComment,
) : Mutation.Data {
  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is DeleteCommentData) return false
      if(deleteComment != other.deleteComment) return false
      return true
  }
  public override fun hashCode(): Int {
      return deleteComment.hashCode()
  }
  public override fun toString(): String {
      return "Data(deleteComment=${deleteComment})"
  }
}
