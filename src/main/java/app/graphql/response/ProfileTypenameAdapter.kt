/*
 * Converts StoryCardNode to and from one JSON object: the loop reads __typename, the reader is
 * rewound, and StoryAdapter2.read parses the same object from its start into storyCard. Writing
 * emits __typename, then StoryAdapter2.write adds the story fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProfileTypenameAdapter : Adapter<StoryCardNode> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryCardNode {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()
        val storyCard = StoryAdapter2.read(reader, customScalarAdapters)
        // typename!! throws NullPointerException if __typename was missing.
        return StoryCardNode(
            typename = typename!!,
            storyCard = storyCard
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: StoryCardNode
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        // storyCard!! makes a non-null storyCard a precondition of toJson; a null one throws
        // NullPointerException before anything more is written.
        StoryAdapter2.write(
            writer,
            customScalarAdapters,
            value.storyCard!!
        )
    }
}
