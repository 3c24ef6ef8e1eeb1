/*
 * Builds MoodGalleries from its __typename plus the fragment fields that CompositeFragmentAdapter
 * reads from the same object. It writes both into one flat object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MoodGalleries
import app.graphql.response.CompositeFragmentAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MoodGalleryAdapter : Adapter<MoodGalleries> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MoodGalleries {
        // Held as nullable while scanning, but required once the loop ends.
        var typename__: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename__ = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The loop stops at the first key outside RESPONSE_NAMES. Rewinding returns to the
        // object's start so CompositeFragmentAdapter can scan every key itself.
        reader.rewind()
        val moodGallery = CompositeFragmentAdapter.readCompositeFragment(reader, customScalarAdapters)
        // The !! throws when the object had no __typename.
        return MoodGalleries(
            __typename = typename__!!,
            gQLMoodGallery = moodGallery
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MoodGalleries,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment fields follow __typename inside the same object rather than under a key of
        // their own.
        CompositeFragmentAdapter.writeCompositeFragment(writer, customScalarAdapters, value.gQLMoodGallery)
    }
}
