/*
 * Reads and writes the verifyCommentCaptcha result. The nested object goes to CommentAdapter,
 * which in turn reads its comment key, so a response decodes as VerifyCommentCaptchaData holding a
 * VerifyCommentCaptcha that holds a Comment2. The field is required at this level, and comment is
 * required inside CommentAdapter.
 */
package app.graphql.adapter

import app.graphql.operations.VerifyCommentCaptcha
import app.graphql.operations.VerifyCaptchaData as VerifyCommentCaptchaData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VerifyCommentCaptchaAdapter : Adapter<VerifyCommentCaptchaData> {
  val RESPONSE_NAMES = listOf(
    "verifyCommentCaptcha"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VerifyCommentCaptchaData {
    var verifyCommentCaptcha: VerifyCommentCaptcha? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unlike the optional fields elsewhere, this adapter is not wrapped in Adapters.nullable,
        // matching the non-null field in the result.
        0 -> verifyCommentCaptcha = Adapters.obj(CommentAdapter, false).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // verifyCommentCaptcha!! throws a NullPointerException when the key was absent.
    return VerifyCommentCaptchaData(
      verifyCommentCaptcha = verifyCommentCaptcha!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VerifyCommentCaptchaData
  ) {
    writer.name("verifyCommentCaptcha")
    Adapters.obj(CommentAdapter, false).toJson(writer, customScalarAdapters,
        value.verifyCommentCaptcha)
  }
}
