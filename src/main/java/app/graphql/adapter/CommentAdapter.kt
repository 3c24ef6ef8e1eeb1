/*
 * Reads and writes a VerifyCommentCaptcha from a JSON object whose single key, comment, is decoded
 * by LegacyIdAdapter. The comment field is required: fromJson fails when the key is absent, and
 * toJson always writes it.
 */
package app.graphql.adapter

import app.graphql.operations.Comment2
import app.graphql.operations.VerifyCommentCaptcha
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommentAdapter : Adapter<VerifyCommentCaptcha> {
  val RESPONSE_NAMES = listOf(
    "comment"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VerifyCommentCaptcha {
    var comment: Comment2? = null

    // The loop ends as soon as selectName reports no further match for comment, for example at the
    // end of the object.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> comment = Adapters.obj(LegacyIdAdapter, false).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // comment!! raises a NullPointerException when the loop ended without matching a comment key.
    return VerifyCommentCaptcha(
      comment = comment!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VerifyCommentCaptcha
  ) {
    writer.name("comment")
    Adapters.obj(LegacyIdAdapter, false).toJson(writer, customScalarAdapters, value.comment)
  }
}
