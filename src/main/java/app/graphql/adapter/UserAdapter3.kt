/*
 * Converts a UserData3 whose gQLUser part is filled only when the __typename check for User
 * passes. fromJson reads __typename into backendId, rewinds, and lets UserDetailsAdapter parse the
 * whole object. toJson writes __typename and then, if gQLUser is present, UserDetailsAdapter's
 * fields into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.UserData3
import app.graphql.response.GQLUser as GqlUser
import app.graphql.response.UserDetailsAdapter

object UserAdapter3: Adapter<UserData3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData3 {
        var user: GqlUser? = null
        var backendId: String? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> backendId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // backendId holds the __typename value; when it is missing, decoding stops with an
        // IllegalStateException.
        val _backendId = backendId ?: error("__typename was not found")
        if (backendId.appliesTo(typeNamed("User"), customScalarAdapters)) {
            // Rewinds the object so the user details are parsed from its first field.
            reader.rewind()
            user= UserDetailsAdapter.fromJson(reader, customScalarAdapters)
        }
        // When the User check fails, gQLUser stays null while __typename is still kept.
        return UserData3(
            __typename = _backendId,
            gQLUser = user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData3) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // A null gQLUser writes only __typename.
        value.gQLUser?.let { UserDetailsAdapter.toJson(writer, customScalarAdapters, it) }
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )
}
