/*
 * Reads and writes Quest3, an object whose __typename decides whether it also carries the OnQuest
 * fragment. fromJson first finds __typename. Only when the possible-types condition for "Quest"
 * evaluates true does it rewind and let InspirationPhotosAdapter read the fragment; for any other
 * type, onQuest stays null. toJson mirrors this and writes the fragment fields only when onQuest
 * is present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.OnQuest
import app.graphql.operations.Quest3

object QuestAdapter2 : Adapter<Quest3> {
    val RESPONSE_NAMES =
        listOf(
            "__typename",
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Quest3 {
        var __typename: String? = null
        loop@ do {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        } while (true)
        // Throws an IllegalStateException with this message when the object had no __typename,
        // because the type check below needs it.
        checkNotNull(__typename) {
            "__typename was not found"
        }
        var onQuest: OnQuest? = null
        // Evaluated with the operation variables from the adapter context. For example, __typename
        // "Quest" leads to reading the fragment, and any other type name skips it.
        if (possibleTypes("Quest").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            // Rewinds so that the fragment reader sees the whole object again.
            reader.rewind()
            onQuest = InspirationPhotosAdapter.readInspirationPhotos(reader, customScalarAdapters)
        }
        return Quest3(__typename!!, onQuest)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Quest3,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Copied into a local so that the null check smart-casts it for the call below.
        val onQuest = value.onQuest
        if (onQuest != null) {
            InspirationPhotosAdapter.writeInspirationPhotos(writer, customScalarAdapters, onQuest)
        }
    }
}
