/*
 * Reads and writes the followedByUsers field of an OnUserStatsAggregation through two companion
 * functions rather than through the Adapter methods, so callers use them without an instance.
 * UserStatsAdapter calls readFollowedByUsers after rewinding the reader once the typename matches.
 * It calls writeFollowedByUsers only when that fragment is present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.FollowedByUsersData
import app.graphql.operations.OnUserStatsAggregation
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class FollowedByUsersAdapter : Adapter<OnUserStatsAggregation> {

    companion object {
        val RESPONSE_NAMES = listOf(
            "followedByUsers",
        )

        /**
         * Consumes keys while they match RESPONSE_NAMES. A missing followedByUsers key leaves the
         * field null rather than failing.
         */
        fun readFollowedByUsers(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): OnUserStatsAggregation {
            var followedByUsers: FollowedByUsersData? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> followedByUsers = Adapters.nullable(
                        Adapters.obj(
                            TypenameFragmentAdapter,
                            true
                        )
                    ).fromJson(
                        reader,
                        customScalarAdapters
                    )
                    else -> break
                }
            }
            return OnUserStatsAggregation(
                followedByUsers = followedByUsers
            )
        }

        /**
         * Writes only the field name and its value, not the surrounding object braces, so the
         * caller must already have an object open.
         */
        fun writeFollowedByUsers(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnUserStatsAggregation,
        ) {
            writer.name("followedByUsers")
            Adapters.nullable(
                Adapters.obj(
                    TypenameFragmentAdapter,
                    true
                )
            ).toJson(
                writer,
                customScalarAdapters,
                value.followedByUsers
            )
        }
    }

}
