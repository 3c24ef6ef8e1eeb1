package app.graphql.adapter

import app.graphql.operations.FollowedByUsersData
import app.graphql.response.ConnectionAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Reads __typename, then the connection fields from the same JSON object into usersList.
 */
object TypenameFragmentAdapter : a_2<FollowedByUsersData> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): FollowedByUsersData {
        var __typename: String? = null
        loop@while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Must precede ConnectionAdapter.read, which parses the remaining fields of this object.
        reader.g()
        val followbackUsers = ConnectionAdapter.read(reader, customScalarAdapters)
        return FollowedByUsersData(
            __typename = __typename!!,
            usersList = followbackUsers
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: FollowedByUsersData) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        ConnectionAdapter.addToJson(writer, customScalarAdapters, value.usersList)
    }

}
