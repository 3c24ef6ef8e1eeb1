/*
 * Reads and writes LikeResource, the object that carries the result flag of the likeResource
 * mutation. LikeResourcePayloadAdapter reaches it through the obj and nullable wrappers, so this
 * adapter handles only the result field, inside an object the caller has already opened.
 */
package app.graphql.adapter

import app.graphql.operations.LikeResource
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResultBooleanAdapter : Adapter<LikeResource> {
    val responseNames = listOf("result")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeResource {
        // Stays null if result is absent, and LikeResource is then built with that null.
        var result: Boolean? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Reads through Adapters.NullableBooleanAdapter, not the Adapters.BooleanAdapter used for the required Boolean; no null check
                // follows.
                0 -> result = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LikeResource(
            result = result,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LikeResource,
    ) {
        writer.name("result")
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.result)
    }
}
