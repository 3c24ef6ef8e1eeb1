/*
 * Converts the single clientMutationId field of a DeletePhotoMutation result to and from JSON.
 * DeletePhotosDataAdapter uses it for its deletePhoto field.
 */
package app.graphql.adapter

import app.graphql.operations.DeletePhotoMutation
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClientMutationIdInputAdapter : Adapter<DeletePhotoMutation> {
    val RESPONSE_NAMES = listOf("clientMutationId")

    /**
     * The loop ends once selectName returns -1 at the end of the object. If clientMutationId never
     * appears, the value stays null, which both the nullable adapter and the nullable field allow.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePhotoMutation {
        var _clientMutationId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return DeletePhotoMutation(
            clientMutationId = _clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeletePhotoMutation) {
        writer.name("clientMutationId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }
}
