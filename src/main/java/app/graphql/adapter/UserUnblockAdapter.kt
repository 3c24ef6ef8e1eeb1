package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.UserUnblockState
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

/**
 * Adapter for the result of userUnblock. Unlike unCongratulate, this Boolean is required.
 */
object UserUnblockAdapter: Adapter<UserUnblockState> {
    val responseNames = listOf<String>(
        "userUnblock"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserUnblockState {
        var userUnblock: Boolean? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                // This uses booleanAdapter, not booleanAdapter2. The value is asserted to be
                // non-null when the result is built.
                0 -> userUnblock = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If userUnblock is absent from the response, this throws.
        return UserUnblockState(
           userUnblock = userUnblock!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserUnblockState) {
        writer.name("userUnblock")
        Adapters.booleanAdapter.toJson(writer, customScalarAdapters, value.userUnblock)
    }

}
