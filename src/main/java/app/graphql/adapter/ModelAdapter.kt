/*
 * Reads a Me2 from one JSON object in two steps. It takes "__typename" first, then rewinds and
 * hands the reader to UserDetailsAdapter.fromJson for the user fields. toJson writes the typename
 * and then UserDetailsAdapter's output into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.stringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Me2
import app.graphql.response.UserDetailsAdapter

object ModelAdapter : Adapter<Me2> {

    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Me2 {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinding returns the reader to the object's first key, so UserDetailsAdapter also sees
        // keys that the loop above passed over.
        reader.rewind()
        val user = UserDetailsAdapter.fromJson(reader, customScalarAdapters)
        // The typename is required: if the object lacks it, the !! throws before a Me2 is built.
        return Me2(
            __typename!!,
            user
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Me2,
    ) {
        writer.name("__typename")
        stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        UserDetailsAdapter.FIELD_NAMES
        UserDetailsAdapter.toJson(writer, customScalarAdapters, value.gQLUser)
    }

}
