package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Reads __typename first, then rewinds so LicensingFeedbackAdapter parses the same object for its
 * own fields.
 */
object LicensingFeedbackWrapperAdapter : a_2<Feedback> {

    val responseNames = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Feedback {
        var typeName: String? = null
        var feedback: LicensingPhotoFeedback? = null
        loop@ while (true) {
            when (reader.O(responseNames)) {
                0 -> typeName = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.g()
        feedback = LicensingFeedbackAdapter.fromReader(reader, customScalarAdapters)
        // Throws if __typename is missing or if the fragment adapter returned null.
        return Feedback(typeName!!, feedback!!)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Feedback) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // The fragment's fields are written flat into the same object as __typename, not under a
        // nested key.
        LicensingFeedbackAdapter.run {
            writeTo(writer, customScalarAdapters, value.licensingPhotoFeedback)
        }
    }
}
