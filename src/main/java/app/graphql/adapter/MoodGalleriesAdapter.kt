package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.MoodGalleries
import app.graphql.operations.MoodGalleriesData
import json.JsonReader
import json.JsonWriter

object MoodGalleriesAdapter : Adapter<MoodGalleriesData> {
    val RESPONSE_NAMES = listOf(
        "moodGalleries",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MoodGalleriesData {
        var moodGalleries: MoodGalleries? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                // The inner adapter is built with true, while ConnectionAdapter3 in
                // PageLikedResourceAdapter3 uses false. Keep each flag as it stands when copying
                // these chains.
                0 -> moodGalleries = Adapters.b(Adapters.c(MoodGalleryAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing moodGalleries key gives a null field, not an error.
        return MoodGalleriesData(
            moodGalleries = moodGalleries
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MoodGalleriesData,
    ) {
        writer.a0("moodGalleries")
        Adapters.b(Adapters.c(MoodGalleryAdapter, true)).toJson(writer, customScalarAdapters, value.moodGalleries)
    }
}
