/*
 * Converts CreatedBy to and from a flat JSON object with a required id and an optional
 * isBlockedByMe flag.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdBlockedAdapter : Adapter<CreatedBy> {
    val RESPONSE_NAMES = listOf("id", "isBlockedByMe")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatedBy {
        var id: String? = null
        var isBlockedByMe: Boolean? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES, so reordering that list means
            // renumbering these branches; the two fields may arrive in either order.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> isBlockedByMe = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id!! throws NullPointerException when id was never read; a missing isBlockedByMe simply
        // stays null.
        return CreatedBy(
            id = id!!,
            isBlockedByMe = isBlockedByMe
        )
    }

    /**
     * Always writes both names in list order, even when isBlockedByMe is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatedBy) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("isBlockedByMe")
        Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBlockedByMe)
    }
}
