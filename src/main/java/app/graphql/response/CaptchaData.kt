/*
 * Value holder for three nullable fields, where equals requires all three to match and toString
 * lists them.
 */
package app.graphql.response

class CaptchaData(
  val captchaImage: String?,
  val commentTempId: String?,
  val captcha: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CaptchaData) return false

    if (captcha != other.captcha) return false
    if (captchaImage != other.captchaImage) return false
    if (commentTempId != other.commentTempId) return false

    return true
  }

  override fun hashCode(): Int {
    // Fields fold in the order captcha, captchaImage, commentTempId with multiplier 31, and nulls
    // count as 0. For example, captcha = true (hash 1231) with both strings null gives 1231 × 961
    // = 1,182,991.
    var result = captcha?.hashCode() ?: 0
    result = 31 * result + (captchaImage?.hashCode() ?: 0)
    result = 31 * result + (commentTempId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "Data(captcha=$captcha, captchaImage=$captchaImage, commentTempId=$commentTempId)"
}
