/*
 * Describes one comment-adding GraphQL mutation for the Apollo runtime. The three constructor
 * strings become the variables written by serializeVariables. They are sent with the fixed
 * document() text, and the reply is read back through the adapter into AddCommentOnPhotoData.
 * Equality and hashing use only those three values, so two instances with the same user, photo and
 * text compare equal and hash alike.
 */
package app.graphql.operations

import app.graphql.adapter.AddCommentOnPhotoMutationAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

class AddCommentMutation(
  val userLegacyId: String,
  val photoLegacyId: String,
  val commentContent: String
) : Mutation<AddCommentOnPhotoData> {
  override fun adapter(): Adapter<AddCommentOnPhotoData> = Adapters.obj(AddCommentOnPhotoMutationAdapter, false)

  /**
   * The reply selects comment only when the payload's __typename is CommentPayLoad. Each comment
   * carries a captchaInfo block and its creator through the GQLUserBasic fragment. legacyId is
   * aliased to strLegacyId on comments and to id on users, so the adapter must read those alias
   * names.
   */
  override fun document(): String =
      "mutation AddComment(\$userLegacyId: ID!, \$photoLegacyId: ID!, \$commentContent: String!) { addCommentOnPhoto(input: { userLegacyId: \$userLegacyId photoLegacyId: \$photoLegacyId commentContent: \$commentContent } ) { __typename ... on CommentPayLoad { comment { __typename ...GQLCommentBasic } } } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }"

  override fun id(): String =
      "0c57d812e3c4c90fe0b33886f51f18222f8faf8c46560ea86001823c1e42d483"

  override fun name(): String = "AddComment"

  /**
   * All three variables are non-null in the document (ID!, ID!, String!), so each is written
   * unconditionally, in this fixed order, with no presence check.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("userLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.userLegacyId)
    writer.name("photoLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.photoLegacyId)
    writer.name("commentContent")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this.commentContent)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AddCommentMutation) return false
    if (userLegacyId != other.userLegacyId) return false
    if (photoLegacyId != other.photoLegacyId) return false
    if (commentContent != other.commentContent) return false
    return true
  }

  override fun hashCode(): Int {
    var result = userLegacyId.hashCode()
    result = 31 * result + photoLegacyId.hashCode()
    result = 31 * result + commentContent.hashCode()
    return result
  }

  override fun toString(): String = "AddCommentMutation(userLegacyId=$userLegacyId, photoLegacyId=$photoLegacyId, commentContent=$commentContent)"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
