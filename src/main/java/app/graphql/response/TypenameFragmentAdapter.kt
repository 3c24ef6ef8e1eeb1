/*
 * Decodes a Creator2 by first scanning the object for __typename, then rewinding so
 * UserBasicAdapter reads the whole object as the user fragment. Writing puts __typename and the
 * user fields side by side in one object. Both directions need a typename.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter : Adapter<Creator2> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Creator2 {
        var typename: String? = null
        // The loop quits at any selectName result other than 0, so only a __typename met before
        // other keys is kept.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Go back to the start of the object so the fragment reads all of its fields
        reader.rewind()
        val user = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        // A missing __typename makes typename!! throw NullPointerException.
        return Creator2(typename!!, user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Creator2) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // UserBasicAdapter writes its fields straight into the object that already holds
        // __typename, so the caller must still close it.
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.user)
    }
}
