/*
 * Converts a UserStatsAggregation2 between JSON and Kotlin, reading id, from and followerCount in
 * one pass and writing them back in that same order.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UserStatsAggregation2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FollowerAdapter : Adapter<UserStatsAggregation2> {
    val RESPONSE_NAMES = listOf(
        "id",
        "from",
        "followerCount",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): UserStatsAggregation2 {
        var id__: String? = null
        var from: String? = null
        var followerCount: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id uses the non-null string adapter while from and followerCount use nullable
                // ones, so id is the only field the response must contain.
                0 -> id__ = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> from = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> followerCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the response had no id key, id__ is still null here and the !! throws a
        // NullPointerException. The other two fields just stay null.
        return UserStatsAggregation2(
            followerCount = followerCount,
            id = id__!!,
            from = from
        )
    }

    /**
     * Output keys follow RESPONSE_NAMES order, so data written here reads back through fromJson
     * with each key matching its index.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserStatsAggregation2,
    ) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("from")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.from)
        writer.name("followerCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.followerCount)
    }
}
