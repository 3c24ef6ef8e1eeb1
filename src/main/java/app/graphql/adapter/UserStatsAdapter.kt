/*
 * Reads a UserStatsAggregation by first reading __typename. When that typename is among the
 * possible types for UserStatsAggregation, it rewinds and reads the followedByUsers field through
 * FollowedByUsersAdapter. Writing emits __typename and adds the fragment fields only when the
 * fragment is present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.OnUserStatsAggregation
import app.graphql.operations.UserStatsAggregation
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserStatsAdapter : Adapter<UserStatsAggregation> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): UserStatsAggregation {
        // Stays null for any typename that the type condition rejects.
        var onUserStatsAggregation: OnUserStatsAggregation? = null
        var typename__: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename__ = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Unlike the !! used in the other adapters here, a missing __typename fails with an
        // IllegalStateException that carries this message.
        check(typename__ != null) { "__typename was not found" }
        // The fragment fields are only read when the typename matches UserStatsAggregation
        if (possibleTypes("UserStatsAggregation").evaluate(customScalarAdapters.adapterContext.variables(), typename__, customScalarAdapters.adapterContext, null)) {
            // For example, a __typename of "UserStatsAggregation" passes the check, and the rewind
            // lets FollowedByUsersAdapter scan the object from its start. Any other name skips
            // both steps.
            reader.rewind()
            onUserStatsAggregation = FollowedByUsersAdapter.readFollowedByUsers(reader, customScalarAdapters)
        }
        return UserStatsAggregation(
            typename = typename__,
            onUserStatsAggregation = onUserStatsAggregation
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserStatsAggregation,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // When onUserStatsAggregation is null, only __typename is written and no followedByUsers
        // key appears in the output.
        value.onUserStatsAggregation?.let { FollowedByUsersAdapter.writeFollowedByUsers(writer, customScalarAdapters, it) }
    }
}
