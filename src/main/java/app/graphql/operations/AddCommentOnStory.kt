/*
 * Holds a typename and a comment payload as one value, with equality over both fields and a string
 * form that labels them __typename and onCommentPayLoad.
 */
package app.graphql.operations

class AddCommentOnStory(
  val typename: String,
  val commentPayload: OnCommentPayload
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AddCommentOnStory) return false
    if (typename != other.typename) return false
    if (commentPayload != other.commentPayload) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = typename.hashCode()
    // The hash takes only the payload's comment field, while equals compares whole payloads, so
    // equal payloads must carry equal comments.
    hashCode = hashCode * 31 + commentPayload.comment.hashCode()
    return hashCode
  }

  override fun toString(): String = "AddCommentOnStory(__typename=" + typename + ", onCommentPayLoad=" +
      commentPayload + ")"
}
