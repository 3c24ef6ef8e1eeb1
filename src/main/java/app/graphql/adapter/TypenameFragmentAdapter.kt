package app.graphql.adapter

import app.graphql.operations.FollowedByUsersData
import app.graphql.response.ConnectionAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads __typename, then the connection fields from the same JSON object into usersList.
 */
object TypenameFragmentAdapter : a_2<FollowedByUsersData> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): FollowedByUsersData {
        var __typename: String? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Must precede ConnectionAdapter.read, which parses the remaining fields of this object.
        reader.rewind()
        val followbackUsers = ConnectionAdapter.fromJson(reader, customScalarAdapters)
        return FollowedByUsersData(
            __typename = __typename!!,
            gQLUsersList = followbackUsers
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: FollowedByUsersData) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        ConnectionAdapter.toJson(writer, customScalarAdapters, value.gQLUsersList)
    }

}
