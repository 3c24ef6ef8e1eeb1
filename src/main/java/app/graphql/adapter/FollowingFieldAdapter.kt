/*
 * Offers, in a companion object, a reader and a writer for the "following" field of OnUser2. Both
 * work on a JSON object that the caller has already opened, as UserUnionAdapter does after it
 * rewinds. The abstract class adds nothing itself. The nested value goes through
 * FollowingUsersAdapter inside nullable in both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.forObject
import app.graphql.Adapters.nullable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Following
import app.graphql.operations.OnUser2

abstract class FollowingFieldAdapter : Adapter<OnUser2> {
    companion object {
        val RESPONSE_NAMES = listOf("following")
        fun readFollowing(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): OnUser2 {
            var following: Following? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> following = nullable(forObject(FollowingUsersAdapter, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing "following" key gives an OnUser2 whose following is null rather than an
            // error.
            return OnUser2(
                following = following
            )
        }

        fun writeFollowing(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnUser2
        ) {
            writer.name("following")
            nullable(forObject(FollowingUsersAdapter, false)).toJson(writer, customScalarAdapters, value.following)
        }
    }
}
