/*
 * Converts between a JSON object holding a single "badge" string and a Badge value, reading the
 * key through the name list and writing the same key back.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BadgeAdapter : Adapter<Badge> {
    private val RESPONSE_NAMES = listOf("badge")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Badge {
        var badge: String? = null
        while (true) {
            // selectName matches each key against RESPONSE_NAMES; any result other than 0 leaves
            // the loop, so reaching the object's end stops reading.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> badge = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If "badge" never appeared, `badge!!` throws NullPointerException.
        return Badge(
            badge!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Badge) {
        writer.name("badge")
        StringAdapter.toJson(writer, customScalarAdapters, value.badge)
    }
}
