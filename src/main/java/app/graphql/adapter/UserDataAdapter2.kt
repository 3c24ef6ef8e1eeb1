/*
 * Converts the top-level user field to UserData and back. UserNodeAdapter handles the nested user
 * object.
 */
package app.graphql.adapter

import app.graphql.operations.UserData
import app.graphql.operations.UserInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object UserDataAdapter2 : Adapter<UserData> {
    val RESPONSE_NAMES = listOf(
        "user",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData {
        var user: UserInfo? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the user object so UserNodeAdapter can rewind within it. A
                // null or missing user stays null rather than failing.
                0 -> user = UserNodeAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return UserData(user = user)
    }

    /**
     * Uses the same chain as fromJson, so any change here must be made there too.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData) {
        writer.name("user")
        UserNodeAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
}
