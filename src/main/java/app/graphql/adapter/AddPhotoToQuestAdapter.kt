/*
 * Converts the add-photo-to-quest mutation payload between JSON and AddPhotoToQuest. fromJson
 * gathers the single key into a local while it walks the object, then builds the value when the
 * object ends; toJson writes that same key back.
 */
package app.graphql.adapter

import app.graphql.Adapters
import app.graphql.operations.AddPhotoToQuest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps the AddPhotoToQuest payload, which holds only clientMutationId (may be null).
 */
object AddPhotoToQuestAdapter : Adapter<AddPhotoToQuest> {
    val RESPONSE_NAMES = listOf("clientMutationId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddPhotoToQuest {
        var clientMutationId: String? = null
        while (true) {
            // selectName gives 0 for clientMutationId, skips unknown keys, and gives -1 once the
            // object has no keys left, which ends the loop. A key that appears twice keeps its
            // last value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return AddPhotoToQuest(clientMutationId = clientMutationId)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddPhotoToQuest) {
        // Only the key and its value are written here; the surrounding object is opened and closed
        // by whoever calls this adapter.
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
