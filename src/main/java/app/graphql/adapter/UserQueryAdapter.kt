package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.User2
import app.graphql.operations.UserLookupData
import json.JsonReader
import json.JsonWriter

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
            when (reader.O(RESPONSE_NAMES)) {
                // A null or missing user stays null. The inner object uses UserUnionAdapter with
                // the flag true.
                0 -> user = Adapters.b(Adapters.c(UserUnionAdapter, true)).fromJson(reader, customScalarAdapters)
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
        writer.a0("user")
        Adapters.b(Adapters.c(UserUnionAdapter, true)).toJson(writer, customScalarAdapters, value.user)
    }
}
