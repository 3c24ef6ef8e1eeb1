/*
 * Converts UnlikeResource, an object with one optional boolean result, to and from JSON. fromJson
 * stops when selectName returns anything other than 0 and leaves result null if the name is
 * absent. toJson always writes the name.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.NullableBooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.UnlikeResource

object ResultAdapter2 : Adapter<UnlikeResource> {
    val RESPONSE_NAMES =
        listOf(
            "result",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlikeResource {
        // Nullable, so a response with "result": null and a response without the name both give
        // UnlikeResource(null).
        var result: Boolean? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> result = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        return UnlikeResource(result)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnlikeResource,
    ) {
        writer.name("result")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.result)
    }
}
