/*
 * Maps the top-level user field of UserLookupData to and from JSON, passing the nested object to
 * UserUnionAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.User2
import app.graphql.operations.UserLookupData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserQueryAdapter : Adapter<UserLookupData> {
    val RESPONSE_NAMES = listOf(
        "user",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): UserLookupData {
        var user: User2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // UserUnionAdapter is wrapped with the flag set to true. An absent or null user
                // key gives a null user.
                0 -> user = Adapters.nullable(Adapters.obj(UserUnionAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserLookupData(
            user = user
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserLookupData,
    ) {
        writer.name("user")
        // Uses the same adapter chain as the read side, so a written user reads back the same way.
        Adapters.nullable(Adapters.obj(UserUnionAdapter, true)).toJson(writer, customScalarAdapters, value.user)
    }
}
