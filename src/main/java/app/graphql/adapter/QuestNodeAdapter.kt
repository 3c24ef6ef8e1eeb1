/*
 * Decodes a Quest4 node that may or may not be a Quest. It reads __typename, and only when that
 * type passes the Quest check does it rewind and let ShortlistedPhotosAdapter read the
 * Quest-specific part into onQuest. Any other typename yields onQuest null. toJson adds the Quest
 * fields only when onQuest is present.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate
import app.graphql.operations.OnQuest2
import app.graphql.operations.Quest4
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QuestNodeAdapter : Adapter<Quest4> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Quest4 {
        var typename: String? = null
        var onQuest: OnQuest2? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Fails with "__typename was not found" before any type test, because the type test needs
        // a typename.
        check (typename != null) {
            "__typename was not found"
        }

        // The Quest fields are only read when the typename matches that type.
        if (possibleTypes("Quest").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            // The loop has already read past __typename, so ShortlistedPhotosAdapter has to start
            // again from the beginning of the object.
            reader.rewind()
            onQuest = ShortlistedPhotosAdapter.readShortlistedPhotos(reader, customScalarAdapters)
        }

        return Quest4(
            __typename = typename,
            onQuest = onQuest,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Quest4,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onQuest?.let { ShortlistedPhotosAdapter.writeShortlistedPhotos(writer, customScalarAdapters, it) }
    }
}
