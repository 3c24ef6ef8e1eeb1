/*
 * Defines a GraphQL mutation that submits a captcha answer for a comment known by a temporary id,
 * and reads back that comment's legacyId. The response type is imported under the alias
 * VerifyCommentCaptchaData, so it is the same VerifyCaptchaData class the rest of the code uses.
 * adapter() parses the reply with VerifyCommentCaptchaAdapter.
 */
package app.graphql.operations

import app.graphql.adapter.VerifyCommentCaptchaAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import app.graphql.operations.VerifyCaptchaData as VerifyCommentCaptchaData

public data class VerifyCommentCaptchaMutation(
  public val captchaAnswer: String,
  public val commentTempId: String,
) : Mutation<VerifyCommentCaptchaData> {
  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Writes both values as plain strings under captchaAnswer and commentTempId, the names the
   * document binds into its input object. Renaming either side breaks that binding, and both
   * variables are required.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("captchaAnswer")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@VerifyCommentCaptchaMutation.captchaAnswer)
    writer.name("commentTempId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@VerifyCommentCaptchaMutation.commentTempId)
  }

  public override fun adapter(): Adapter<VerifyCommentCaptchaData> = Adapters.obj(VerifyCommentCaptchaAdapter, false)

  public override fun id(): String = OPERATION_ID

  public companion object {
    public const val OPERATION_ID: String =
        "4800e518e4b741cdc3b09c06178141f1b73a9402f324067d420b11d96a3f0238"

    /**
     * Only comment.legacyId is selected, so that is the only field the response adapter can read
     * back.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation VerifyCommentCaptcha(\$captchaAnswer: String!, \$commentTempId: String!) { verifyCommentCaptcha(input: { captchaAnswer: \$captchaAnswer commentTempId: \$commentTempId } ) { comment { legacyId } } }"

    public val OPERATION_NAME: String = "VerifyCommentCaptcha"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
