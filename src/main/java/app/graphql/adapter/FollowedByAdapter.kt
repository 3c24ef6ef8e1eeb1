/*
 * Holds static read and write helpers for the User-specific part of a node, an OnUser built from
 * its followedBy field. UserNodeAdapter calls readFollowedBy only after its User check passes and
 * after it rewinds the reader. It calls writeFollowedBy only when onUser is present. The class
 * itself is abstract and has no instance members.
 */
package app.graphql.adapter

import app.graphql.operations.FollowedBy
import app.graphql.operations.OnUser
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class FollowedByAdapter : Adapter<OnUser> {
    companion object {
        @JvmField
        val responseNames = listOf("followedBy")

        @JvmStatic
        fun readFollowedBy(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnUser {
            var followedBy: FollowedBy? = null
            while (true) {
                when (reader.selectName(responseNames)) {
                    0 -> followedBy = Adapters.nullable(Adapters.obj(FollowedByUsersDataAdapter, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return OnUser(
                followedBy = followedBy,
            )
        }

        @JvmStatic
        fun writeFollowedBy(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnUser,
        ) {
            writer.name("followedBy")
            Adapters.nullable(Adapters.obj(FollowedByUsersDataAdapter, false)).toJson(writer, customScalarAdapters, value.followedBy)
        }
    }
}
