/*
 * Decodes a User2 whose fields depend on its runtime type. "__typename" is read first. Only when
 * Apollo's possibleTypes check accepts that type name for "User" is the reader rewound and
 * FollowingFieldAdapter.readFollowing run to fill onUser; otherwise onUser stays null and only the
 * typename is kept. toJson mirrors this and writes the "following" field only when onUser is
 * present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.stringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.OnUser2
import app.graphql.operations.User2
import com.apollographql.apollo3.api.possibleTypes

object UserUnionAdapter : Adapter<User2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): User2 {
        var onUser: OnUser2? = null
        var typename : String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Unlike the !! used in the other adapters, check fails with an IllegalStateException
        // carrying the message "__typename was not found" when the key is absent.
        check(typename!=null) {
            "__typename was not found"
        }

        // The "User" fields are only read when the concrete type matches
        when {
            possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null) -> {
                reader.rewind()
                onUser = FollowingFieldAdapter.readFollowing(reader, customScalarAdapters)
            }
        }

        return User2(
            __typename = typename,
            onUser = onUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: User2) {
        writer.name("__typename")
        stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Copying onUser into a local lets the null check smart-cast it to OnUser2 for
        // writeFollowing.
        val onUser = value.onUser
        if (onUser != null) {
            FollowingFieldAdapter.writeFollowing(writer, customScalarAdapters, onUser)
        }
    }
}
