/*
 * Maps an object with an optional code, title and message to and from a LicensingPhotoFeedback.
 * Reading collects the three fields in any order and leaves absent ones null. Writing emits all
 * three names in the fixed order code, title, message, whether or not each value is set.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode
import com.ixnoto.core.graphql.type.adapter.LicensingPhotoFeedbackCode_ResponseAdapter
import app.graphql.response.GQLLicensingPhotoFeedback as LicensingPhotoFeedback

object LicensingFeedbackAdapter : Adapter<LicensingPhotoFeedback> {
    val RESPONSE_NAMES = listOf(
        "code",
        "title",
        "message"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.response.LicensingPhotoFeedback {
        var code: LicensingPhotoFeedbackCode? = null
        var title: String? = null
        var message: String? = null
        // Each selectName result is an index into RESPONSE_NAMES: 0 is code, 1 is title and 2 is
        // message. Any other result ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // toJson uses the same wrapped LicensingPhotoFeedbackCode_ResponseAdapter, so
                // reading and writing the code go through one conversion.
                0 -> code = Adapters.nullable(LicensingPhotoFeedbackCode_ResponseAdapter).fromJson(reader, customScalarAdapters)
                1 -> title = Adapters.nullableString.fromJson(reader, customScalarAdapters)
                2 -> message = Adapters.nullableString.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no !! here because all three fields are optional. An object with none of them
        // still yields a feedback whose three fields are null.
        return LicensingPhotoFeedback(
            code = code,
            title = title,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.response.LicensingPhotoFeedback) {
        writer.name("code")
        Adapters.nullable(LicensingPhotoFeedbackCode_ResponseAdapter).toJson(writer, customScalarAdapters, value.code)
        writer.name("title")
        Adapters.nullableString.toJson(writer, customScalarAdapters, value.title)
        writer.name("message")
        Adapters.nullableString.toJson(writer, customScalarAdapters, value.message)
    }
}
