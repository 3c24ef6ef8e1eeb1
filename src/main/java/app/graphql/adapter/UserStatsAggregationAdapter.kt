package app.graphql.adapter

import app.graphql.operations.UserStatsAggregation
import app.graphql.operations.UserStatsAggregationData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Maps the single userStatsAggregation field, which may be null.
 */
object UserStatsAggregationAdapter : a_2<UserStatsAggregationData> {
    val RESPONSE_NAMES = listOf("userStatsAggregation")
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UserStatsAggregationData {
        var userStatsAggregation: UserStatsAggregation? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Any change to this chain must be mirrored in toJson so written output can be
                // read back.
                0 -> userStatsAggregation = c_2.b(c_2.c(UserStatsAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserStatsAggregationData(
            userStatsAggregation = userStatsAggregation
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UserStatsAggregationData) {
        writer.name("userStatsAggregation")
        c_2.b(c_2.c(UserStatsAdapter, true)).toJson(writer, customScalarAdapters, value.userStatsAggregation)
    }

}
