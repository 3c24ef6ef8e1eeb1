/*
 * Produces FollowedByUsersData from one object. It first reads __typename, then rewinds so
 * ConnectionAdapter can read the same object as the user list. Writing reverses this: __typename
 * goes first, then ConnectionAdapter adds its fields to the object the caller has opened.
 */
package app.graphql.adapter

import app.graphql.operations.FollowedByUsersData
import app.graphql.response.ConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter : Adapter<FollowedByUsersData> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedByUsersData {
        var __typename: String? = null
        // The loop label makes the break inside the when leave the while loop itself.
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        reader.rewind()
        val followbackUsers = ConnectionAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes the !! inside this call throw a NullPointerException, even
        // though the user list was already read.
        return FollowedByUsersData(
            __typename = __typename!!,
            gQLUsersList = followbackUsers
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedByUsersData) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ConnectionAdapter.toJson(writer, customScalarAdapters, value.gQLUsersList)
    }

}
