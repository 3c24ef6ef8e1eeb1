package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public sealed class ModelReleaseMetadataAdapter2 : Adapter<ModelReleaseMetadata3> {
    public companion object {
        /**
         * The index in this list matches the when cases: legacyId is 0 through feedbacks at 4.
         */
        public val keys: List<String> = listOf("legacyId", "invitationLink", "firstName", "lastName", "feedbacks")

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelReleaseMetadata3 {
            var legacyId: String? = null
            var invitationLink: String? = null
            var firstName: String? = null
            var lastName: String? = null
            var feedbacks: List<String>? = null
            while (true) {
                when (reader.selectName(keys)) {
                    0 -> legacyId = c_2.a.fromJson(reader, customScalarAdapters)
                    // The three optional string fields use the nullable adapter c_2.f.
                    1 -> invitationLink = c_2.f.fromJson(reader, customScalarAdapters)
                    2 -> firstName = c_2.f.fromJson(reader, customScalarAdapters)
                    3 -> lastName = c_2.f.fromJson(reader, customScalarAdapters)
                    // feedbacks is a list of non-null strings read with c_2.a.
                    4 -> feedbacks = c_2.a(c_2.a).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // legacyId and feedbacks must be present or the !! throws; the other fields stay null
            // when absent.
            return ModelReleaseMetadata3(
                legacyId = legacyId!!,
                invitationLink = invitationLink,
                firstName = firstName,
                lastName = lastName,
                feedbacks = feedbacks!!,
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModelReleaseMetadata3) {
            writer.name("legacyId")
            c_2.a.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("invitationLink")
            c_2.f.toJson(writer, customScalarAdapters, value.invitationLink)
            writer.name("firstName")
            c_2.f.toJson(writer, customScalarAdapters, value.firstName)
            writer.name("lastName")
            c_2.f.toJson(writer, customScalarAdapters, value.lastName)
            writer.name("feedbacks")
            c_2.a(c_2.a).toJson(writer, customScalarAdapters, value.feedbacks)
        }
    }
}
