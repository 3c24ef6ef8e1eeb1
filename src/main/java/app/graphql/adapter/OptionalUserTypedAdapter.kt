/*
 * Reads an object whose User-specific part is optional. __typename is always read. The photo
 * selection is read by OnUserPhotosAdapter only when the typename passes the User type condition;
 * otherwise onUser stays null. toJson writes __typename and, only when onUser is set, the User
 * fields into the same object. A value without onUser therefore round-trips with just its
 * typename.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.OnUserPhotos
import app.graphql.operations.UserData6

object OptionalUserTypedAdapter : Adapter<UserData6> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData6 {
        var typename: String? = null
        var user: OnUserPhotos? = null
        loop@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Fails with an IllegalStateException carrying this message before the type check, because
        // the check needs a typename.
        checkNotNull(typename) { "__typename was not found" }

        // The condition is evaluated with the operation's variables and adapter context. A
        // typename of "User" passes and onUser is filled. Any typename outside the User possible
        // types skips the branch.
        if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)
        ) {
            // The typename scan has already moved past fields. Rewinding lets OnUserPhotosAdapter
            // read the object from its first field.
            reader.rewind()
            user = OnUserPhotosAdapter.read(reader, customScalarAdapters)
        }
        return UserData6(
            __typename = typename,
            onUser = user
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData6) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // When onUser is null, nothing beyond __typename is written.
        value.onUser?.let { OnUserPhotosAdapter.write(writer, customScalarAdapters, it) }
    }

}
