/*
 * Holds one comment's text, timing, parent link, captcha data and creator; every field may be null
 * except the string id.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

/**
 * GraphQL data model for a comment with basic fields.
 */
data class CommentBasic(val strLegacyId: String,
  val body: String?,
  val createdAt: String?,
  val parentLegacyId: String?,
  val milliAfterCreatedAt: String?,
  val captchaInfo: CaptchaInfo?,
  val creator: Creator2?
  ) : ResponseData {
  /**
   * Alias that returns strLegacyId unchanged.
   */
  val legacyId: String get() = strLegacyId

  /**
   * Prints under the GQLCommentBasic name and lists every constructor field.
   */
  override fun toString(): String = "GQLCommentBasic(strLegacyId=$strLegacyId, body=$body, createdAt=$createdAt, parentLegacyId=$parentLegacyId, milliAfterCreatedAt=$milliAfterCreatedAt, captchaInfo=$captchaInfo, creator=$creator)"
}
