/*
 * Shares helpers that turn the following field of a JSON object into a GQLUserFollowing and back.
 * readFollowing scans for that one field, and writeFollowing writes it. Both wrap
 * GQLUserFollowingDataAdapter in Adapters.obj with false, then in Adapters.nullable, so following
 * may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class FollowingAdapter : Adapter<GQLUserFollowing> {

    companion object {
        /**
         * readFollowing matches against this list, where index 0 is following.
         */
        val FOLLOWING_NAMES = listOf("following")

        fun readFollowing(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLUserFollowing {
            var following: Following? = null

            loop@ while (true) {
                when (reader.selectName(FOLLOWING_NAMES)) {
                    0 -> following = Adapters.nullable(Adapters.obj(GQLUserFollowingDataAdapter, false))
                        .fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // If no following field was seen, following stays null and the result holds null.
            return GQLUserFollowing(following)
        }

        fun writeFollowing(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLUserFollowing) {
            writer.name("following")
            Adapters.nullable(Adapters.obj(GQLUserFollowingDataAdapter, false))
                .toJson(writer, customScalarAdapters, value.following)
        }
    }
}
