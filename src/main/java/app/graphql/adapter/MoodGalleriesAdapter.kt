/*
 * Reads and writes MoodGalleriesData, whose single moodGalleries field is a nested object handed
 * to MoodGalleryAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MoodGalleries
import app.graphql.operations.MoodGalleriesData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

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
            when (reader.selectName(RESPONSE_NAMES)) {
                // MoodGalleryAdapter rewinds the reader after reading __typename, and the true
                // flag is passed with it here. A null or absent moodGalleries gives null.
                0 -> moodGalleries = Adapters.nullable(Adapters.obj(MoodGalleryAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MoodGalleriesData(
            moodGalleries = moodGalleries
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MoodGalleriesData,
    ) {
        writer.name("moodGalleries")
        // Uses the same wrapped adapter as fromJson, so the written shape matches what is read.
        Adapters.nullable(Adapters.obj(MoodGalleryAdapter, true)).toJson(writer, customScalarAdapters, value.moodGalleries)
    }
}
