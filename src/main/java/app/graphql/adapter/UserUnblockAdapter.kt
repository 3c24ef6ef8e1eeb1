/*
 * Reads and writes UserUnblockState, which holds the Boolean from the "userUnblock" field, using
 * booleanAdapter in both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UserUnblockState
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserUnblockAdapter: Adapter<UserUnblockState> {
    val responseNames = listOf<String>(
        "userUnblock"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserUnblockState {
        var userUnblock: Boolean? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> userUnblock = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The value is required: without a "userUnblock" field the variable stays null and !!
        // throws NullPointerException. It is passed by position as the sole argument of
        // UserUnblockState.
        return UserUnblockState(
           userUnblock!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserUnblockState) {
        writer.name("userUnblock")
        Adapters.booleanAdapter.toJson(writer, customScalarAdapters, value.userUnblock)
    }

}
