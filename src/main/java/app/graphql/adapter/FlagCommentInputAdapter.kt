/*
 * Reads and writes the FlagCommentInput2 payload nested under flagComment, which holds only an
 * optional clientMutationId; FlagCommentAdapter calls it for that nested object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.FlagCommentInput2

object FlagCommentInputAdapter: Adapter<FlagCommentInput2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagCommentInput2 {
        var _clientMutationId: String? = null
        while(true) {
            // Any selectName result other than 0 ends the loop, and an absent clientMutationId
            // leaves the value null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _clientMutationId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FlagCommentInput2(
            clientMutationId = _clientMutationId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagCommentInput2) {
        // Writes the name and value into an object the caller has already opened.
        writer.name("clientMutationId")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "clientMutationId"
    )
}
