/*
 * Maps the model release metadata fragment between JSON and ModelReleaseMetadata3. read accepts
 * the five fields in any order, because each selectName index is matched against the keys list,
 * and stops at the first result outside 0 to 4. write always emits all five in keys order, writing
 * JSON null for an absent link or name. Neither method opens or closes the object itself.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public sealed class ModelReleaseMetadataAdapter2 : Adapter<ModelReleaseMetadata3> {
    public companion object {
        /**
         * Positions here are the selectName indices used by read; for example index 3 is lastName,
         * so reordering this list without the when branches would swap fields.
         */
        public val keys: List<String> = listOf("legacyId", "invitationLink", "firstName", "lastName", "feedbacks")

        public fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelReleaseMetadata3 {
            var legacyId: String? = null
            var invitationLink: String? = null
            var firstName: String? = null
            var lastName: String? = null
            // feedbacks must be present even when empty: an empty JSON array gives an empty list,
            // while a missing field leaves null.
            var feedbacks: List<String>? = null
            while (true) {
                when (reader.selectName(keys)) {
                    0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    // The three optional string fields use the nullable adapter Adapters.NullableStringAdapter.
                    1 -> invitationLink = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> firstName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> lastName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // feedbacks is a list of non-null strings read with Adapters.StringAdapter.
                    4 -> feedbacks = Adapters.list(Adapters.StringAdapter).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only legacyId and feedbacks are forced with !!. The three optional fields stay null
            // when missing, so a response with just legacyId and feedbacks set to [] still yields
            // a valid value.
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
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("invitationLink")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.invitationLink)
            writer.name("firstName")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
            writer.name("lastName")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
            writer.name("feedbacks")
            Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.feedbacks)
        }
    }
}
