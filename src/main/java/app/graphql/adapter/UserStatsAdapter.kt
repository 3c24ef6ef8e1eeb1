package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.OnUserStatsAggregation
import app.graphql.operations.UserStatsAggregation
import V1.l_2
import json.JsonReader
import json.JsonWriter

object UserStatsAdapter : Adapter<UserStatsAggregation> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): UserStatsAggregation {
        var onUserStatsAggregation: OnUserStatsAggregation? = null
        var typename__: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename__ = Adapters.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // __typename is required here because it decides which fragment applies. Its absence fails
        // with IllegalStateException instead of NullPointerException.
        check(typename__ != null) { "__typename was not found" }
        // The fragment fields are only read when the typename matches UserStatsAggregation
        if (l_2.g(l_2.u("UserStatsAggregation"), customScalarAdapters.b.d(), typename__, customScalarAdapters.b)) {
            reader.g()
            // The reader is moved back only in this branch. For other types, the remaining keys
            // are left unread.
            onUserStatsAggregation = FollowedByUsersAdapter.readFollowedByUsers(reader, customScalarAdapters)
        }
        return UserStatsAggregation(
            typename_ = typename__,
            onUserStatsAggregation = onUserStatsAggregation
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserStatsAggregation,
    ) {
        writer.a0("__typename")
        Adapters.a.toJson(writer, customScalarAdapters, value.typename_)
        // The fragment is written only when it was read. A round trip of a non-matching type emits
        // __typename alone.
        value.onUserStatsAggregation?.let { FollowedByUsersAdapter.writeFollowedByUsers(writer, customScalarAdapters, it) }
    }
}
