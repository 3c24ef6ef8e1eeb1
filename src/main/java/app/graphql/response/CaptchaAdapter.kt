/*
 * Converts a captcha response object between JSON and CaptchaData, reading the three keys in any
 * order and writing them back in a fixed order. fromJson fills one local per key and builds the
 * result once the key loop ends. toJson emits the same three names, so a value it writes can be
 * read back by fromJson. Every field is optional, so a missing key leaves its property null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CaptchaAdapter : Adapter<CaptchaData> {
    /**
     * The position of each name in this list is the index selectName returns to the when below, so
     * reordering the list means reordering the cases too.
     */
    val RESPONSE_NAMES =
        listOf("captcha", "captchaImage", "commentTempId")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CaptchaData {
        var captcha: Boolean? = null
        var captchaImage: String? = null
        var commentTempId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> captcha = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> captchaImage = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> commentTempId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CaptchaData(
            captchaImage = captchaImage,
            commentTempId = commentTempId,
            captcha = captcha
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CaptchaData
    ) {
        value as CaptchaData
        writer.name("captcha")
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.captcha)
        writer.name("captchaImage")
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.captchaImage
        )
        writer.name("commentTempId")
        Adapters.NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.commentTempId
        )
    }
}
