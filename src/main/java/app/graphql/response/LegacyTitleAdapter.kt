/*
 * Maps a JSON object with a required legacyId string and an optional title to a Quest2, and back.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LegacyTitleAdapter : Adapter<Quest2> {
    private val RESPONSE_NAMES = listOf("legacyId", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Quest2 {
        var legacyId: String? = null
        var title: String? = null
        // Index 0 is read with the non-null StringAdapter and index 1 with NullableStringAdapter,
        // so only title may be a JSON null.
        reader@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    legacyId = StringAdapter.fromJson(reader, customScalarAdapters)
                }
                1 -> {
                    title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> break@reader
            }
        }
        // For {"legacyId": "7"} the result is Quest2("7", null); if legacyId is missing, the !!
        // throws NullPointerException.
        return Quest2(
            legacyId!!,
            title
        )
    }

    /**
     * Writes legacyId, then title, and emits an explicit null when title is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Quest2) {
        writer.name("legacyId")
        StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
