/*
 * Reads and writes CreateModelReleaseInvitationData, whose only field,
 * "createModelReleaseInvitation", is delegated to ClientMutationModelReleaseAdapter inside a
 * nullable wrapper. fromJson loops until selectName returns anything other than 0, so the field
 * may appear anywhere or not at all, and a missing field yields null. toJson writes the field with
 * the same wrapper configuration.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.CreateModelReleaseInvitation
import app.graphql.operations.CreateModelReleaseInvitationData

object CreateModelReleaseInvitationAdapter : Adapter<CreateModelReleaseInvitationData> {
    /**
     * Branch 0 in fromJson relies on this single entry being at position 0.
     */
    val RESPONSE_NAMES =
        listOf(
            "createModelReleaseInvitation",
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): CreateModelReleaseInvitationData {
        // Null until the matching name is read; if the name never appears, the data object is
        // built with null.
        var createModelReleaseInvitation: CreateModelReleaseInvitation? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    createModelReleaseInvitation =
                        Adapters.nullable(
                            Adapters.obj(
                                ClientMutationModelReleaseAdapter,
                                false,
                            ),
                        ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        return CreateModelReleaseInvitationData(createModelReleaseInvitation)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CreateModelReleaseInvitationData,
    ) {
        // Written every time, including when the value is null.
        writer.name("createModelReleaseInvitation")
        Adapters.nullable(
            Adapters.obj(
                ClientMutationModelReleaseAdapter,
                false,
            ),
        ).toJson(writer, customScalarAdapters, value.createModelReleaseInvitation)
    }
}
