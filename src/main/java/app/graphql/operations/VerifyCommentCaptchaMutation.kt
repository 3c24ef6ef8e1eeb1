package app.graphql.operations

import app.graphql.adapter.VerifyCommentCaptchaAdapter

/**
 * The answer and the temporary comment id are both required, since both are declared String! in
 * the document.
 */
public data class VerifyCommentCaptchaMutation(
  public val captchaAnswer: String,
  public val commentTempId: String,
) : u1.z_2 {
  public override fun b(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The key names must match the variable names in the document exactly.
   */
  public override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    writer.a0("captchaAnswer")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@VerifyCommentCaptchaMutation.captchaAnswer)
    writer.a0("commentTempId")
    u1.c_2.a.toJson(writer, customScalarAdapters, this@VerifyCommentCaptchaMutation.commentTempId)
  }

  public override fun a(): P.e_2 = u1.c_2.c(VerifyCommentCaptchaAdapter, false)

  public override fun id(): String = OPERATION_ID

  public companion object {
    /**
     * Hash of the document text; it must be updated whenever the query changes.
     */
    public const val OPERATION_ID: String =
        "4800e518e4b741cdc3b09c06178141f1b73a9402f324067d420b11d96a3f0238"

    /**
     * Only the comment's legacyId is requested in the response.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation VerifyCommentCaptcha(\$captchaAnswer: String!, \$commentTempId: String!) { verifyCommentCaptcha(input: { captchaAnswer: \$captchaAnswer commentTempId: \$commentTempId } ) { comment { legacyId } } }"

    public val OPERATION_NAME: String = "VerifyCommentCaptcha"
  }
}
