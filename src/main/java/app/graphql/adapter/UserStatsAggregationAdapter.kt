/*
 * Reads the userStatsAggregation field into UserStatsAggregationData and writes it back under the
 * same key, with UserStatsAdapter decoding the nested object. The field is optional, so absent or
 * null input gives a null aggregation. The obj wrapper is given true in both directions.
 */
package app.graphql.adapter

import app.graphql.operations.UserStatsAggregation
import app.graphql.operations.UserStatsAggregationData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserStatsAggregationAdapter : Adapter<UserStatsAggregationData> {
    val RESPONSE_NAMES = listOf("userStatsAggregation")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserStatsAggregationData {
        var userStatsAggregation: UserStatsAggregation? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userStatsAggregation = Adapters.nullable(Adapters.obj(UserStatsAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserStatsAggregationData(
            userStatsAggregation = userStatsAggregation
        )
    }

    /**
     * Like the other adapters here, this writes only a name and a value. The caller must therefore
     * begin the enclosing object first and end it afterwards.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserStatsAggregationData) {
        writer.name("userStatsAggregation")
        Adapters.nullable(Adapters.obj(UserStatsAdapter, true)).toJson(writer, customScalarAdapters, value.userStatsAggregation)
    }

}
