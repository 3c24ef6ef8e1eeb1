/*
 * Converts MyStats2, which holds the userStatsAggregations list, to and from JSON, decoding each
 * list entry with FollowerAdapter. The list itself and each entry may be null. toJson rebuilds the
 * same adapter chain, so a list that is read in is written back in the same shape.
 */
package app.graphql.adapter

import app.graphql.operations.UserStatsAggregation2 as Follower
import app.graphql.operations.MyStats2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.UserStatsAggregation2

object UserStatsAggregationsAdapter : Adapter<MyStats2> {
    val RESPONSE_NAMES = listOf("userStatsAggregations")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyStats2 {
        // An empty JSON array yields an empty list, while a missing key leaves this variable null.
        var userStatsAggregations: List<UserStatsAggregation2?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userStatsAggregations = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(FollowerAdapter, false)))).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MyStats2(
            userStatsAggregations = userStatsAggregations
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyStats2) {
        writer.name("userStatsAggregations")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(FollowerAdapter, false)))).toJson(writer, customScalarAdapters, value.userStatsAggregations)
    }

}
