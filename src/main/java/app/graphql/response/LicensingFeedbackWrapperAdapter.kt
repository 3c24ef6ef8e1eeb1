/*
 * Reads and writes Feedback values, which pair a __typename string with GQLLicensingPhotoFeedback
 * data, imported here as LicensingPhotoFeedback. fromJson reads __typename in a first pass,
 * rewinds, and has LicensingFeedbackAdapter read the same object again. toJson writes __typename
 * and then the feedback fields into the object the caller opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLLicensingPhotoFeedback as LicensingPhotoFeedback

object LicensingFeedbackWrapperAdapter : Adapter<Feedback> {

    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Feedback {
        var typeName: String? = null
        var feedback: LicensingPhotoFeedback? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.rewind()
        feedback = LicensingFeedbackAdapter.fromJson(reader, customScalarAdapters)
        // typeName!! throws NullPointerException if no __typename was read.
        return Feedback(typeName!!, feedback!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Feedback) {
        writer.name("__typename")
        // Feedback exposes its type name as typename, not as the __typename property the other
        // wrapper types here use.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        LicensingFeedbackAdapter.run {
            toJson(writer, customScalarAdapters, value.licensingPhotoFeedback)
        }
    }
}
