/*
 * Reads and writes a PhotoPulse: a required legacyId string, optional current and highest numbers,
 * and an optional highestAchievedAt string. read accepts the keys in any order, and write emits
 * all four in fieldNames order, nulls included.
 */
package app.graphql.response

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class LevelAdapter {
    companion object {

        /**
         * Missing current, highest or highestAchievedAt stay null, but a missing legacyId makes
         * legacyId!! throw NullPointerException. For example, {"legacyId":"7","current":3.5}
         * yields PhotoPulse("7", 3.5, null, null).
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoPulse {
            var legacyId: String? = null
            var current: Double? = null
            var highest: Double? = null
            var highestAchievedAt: String? = null

            while (true) {
                when (reader.selectName(fieldNames)) {
                    // StringAdapter fails on a JSON null here, unlike the nullable adapters used
                    // for the other three keys.
                    0 -> legacyId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> current = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    2 -> highest = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    3 -> highestAchievedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return PhotoPulse(
                legacyId = legacyId!!,
                current = current,
                highest = highest,
                highestAchievedAt = highestAchievedAt
            )
        }

        /**
         * Writes the four keys in fieldNames order; null optional values appear as JSON null.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoPulse) {
            writer.name("legacyId")
            StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("current")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.current)
            writer.name("highest")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.highest)
            writer.name("highestAchievedAt")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.highestAchievedAt)
        }

        /**
         * Each name's position is its branch number in read, so reordering this list means
         * renumbering there.
         */
        private val fieldNames = listOf(
            "legacyId",
            "current",
            "highest",
            "highestAchievedAt"
        )
    }
}
