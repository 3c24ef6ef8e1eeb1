/*
 * Builds UserSearch by reading __typename from an object, then rewinding so ConnectionAdapter can
 * parse the users-list fragment from that same object. toJson writes __typename and then lets
 * ConnectionAdapter.write add the fragment's fields to the same object.
 */
package app.graphql.adapter

import app.graphql.operations.UserSearch
import app.graphql.response.ConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RecordFragmentWrapperAdapter : Adapter<UserSearch> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserSearch {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the fragment fields again from the start of the same object
        reader.rewind()
        // The rewind before this call needs a reader that can revisit the current object.
        val usersList = ConnectionAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes typename!! throw a NullPointerException, after the fragment
        // has already been parsed.
        return UserSearch(__typename = typename!!, gQLUsersList = usersList)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserSearch) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No beginObject is called here; the fragment's fields go into the object the caller has
        // already opened.
        ConnectionAdapter.run { this.write(writer, customScalarAdapters, value.gQLUsersList) }
    }
}
