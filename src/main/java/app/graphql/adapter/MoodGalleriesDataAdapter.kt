package app.graphql.adapter

import app.graphql.operations.MoodGalleries2
import app.graphql.operations.MoodGalleriesData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MoodGalleriesDataAdapter : Adapter<MoodGalleriesData2> {
    /**
     * One key only, so index 0 is the only branch.
     */
    val RESPONSE_NAMES = listOf("moodGalleries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoodGalleriesData2 {
        var _moodGalleries: MoodGalleries2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The outer c_2.b allows a null moodGalleries; the false flag must match the one
                // in toJson.
                0 -> _moodGalleries = c_2.b(c_2.c(PhotosAdapter4, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MoodGalleriesData2(
            moodGalleries = _moodGalleries
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoodGalleriesData2) {
        writer.name("moodGalleries")
        c_2.b(c_2.c(PhotosAdapter4, false)).toJson(writer, customScalarAdapters, value.moodGalleries)
    }
}
