/*
 * Converts the object holding an optional user field to and from JSON. The nested user goes to
 * UserAdapter3 through Adapters.nullable and Adapters.withNullable, with the extra true argument.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.UserData2
import app.graphql.operations.UserData3

object UserPayloadAdapter: Adapter<UserData2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData2 {
        var _user: UserData3? = null
        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A user field that never appears leaves _user null, giving a UserData2 with no
                // user.
                0 -> _user = Adapters.nullable(Adapters.withNullable(UserAdapter3, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserData2(
            user = _user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData2) {
        writer.name("user")
        // Uses the same wrapper chain as fromJson.
        Adapters.nullable(Adapters.withNullable(UserAdapter3, true)).toJson(writer, customScalarAdapters, value.user)
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "user"
    )
}
