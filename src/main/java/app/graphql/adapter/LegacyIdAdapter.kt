/*
 * Reads and writes a Comment2 that carries only a "legacyId" string, using stringAdapter in both
 * directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.Comment2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LegacyIdAdapter: Adapter<Comment2> {
    val responseNames = listOf<String>(
        "legacyId"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Comment2 {
        var legacyId: String? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> legacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // legacyId is required: if the object has no "legacyId" field, the variable is still null
        // and !! throws NullPointerException, so a Comment2 is never built without an id.
        return Comment2(
           legacyId = legacyId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Comment2) {
        writer.name("legacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
    }

}
