package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.MoodGalleries
import app.graphql.response.CompositeFragmentAdapter
import json.JsonReader
import json.JsonWriter

object MoodGalleryAdapter : Adapter<MoodGalleries> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MoodGalleries {
        var typename__: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename__ = Adapters.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Moves the reader back so the composite fragment reads the whole object, not just the
        // keys after __typename.
        reader.g()
        val moodGallery = CompositeFragmentAdapter.readCompositeFragment(reader, customScalarAdapters)
        // The !! throws when __typename is missing, after the fragment read has already run.
        return MoodGalleries(
            typename_ = typename__!!,
            moodGallery = moodGallery
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MoodGalleries,
    ) {
        writer.a0("__typename")
        Adapters.a.toJson(writer, customScalarAdapters, value.typename_)
        CompositeFragmentAdapter.writeCompositeFragment(writer, customScalarAdapters, value.moodGallery)
    }
}
