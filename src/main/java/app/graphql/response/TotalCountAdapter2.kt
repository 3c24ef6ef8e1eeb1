/*
 * Converts a Photos value to and from a JSON object that carries only a nullable totalCount.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object TotalCountAdapter2 : Adapter<Photos> {
    val TOTAL_COUNT_FIELDS = listOf("totalCount")

    /**
     * Only totalCount is looked up. A missing count leaves the result's totalCount null, so an
     * unknown count stays distinct from zero items.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photos {
        var totalCount: Int? = null
        while (true) {
            when (reader.selectName(TOTAL_COUNT_FIELDS)) {
                0 -> totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Photos(
            totalCount = totalCount
        )
    }

    /**
     * Writes the one name, even when the count is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photos) {
        writer.name("totalCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
}
