/*
 * Reads and writes CreatedBy2, which pairs a __typename with card user data taken from the same
 * JSON object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameItemAdapter : Adapter<CreatedBy2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatedBy2 {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only __typename is collected on this pass, and UserAdapter4 reads the user
                // fields afterwards.
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Go back to the start of the object so the fragment fields can be read from it
        reader.rewind()
        val cardUser = UserAdapter4.readUser(reader, customScalarAdapters)
        // typename!! throws a NullPointerException if the object had no __typename key.
        return CreatedBy2(__typename = typename!!, gQLCardUser = cardUser)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreatedBy2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The user fields follow __typename in the same object, with no nested wrapper around
        // them.
        UserAdapter4.writeUser(writer, customScalarAdapters, value.gQLCardUser)
    }
}
