package app.graphql.adapter

import app.graphql.operations.MoodGalleries2
import app.graphql.operations.MoodGalleriesData2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object MoodGalleriesDataAdapter : a_2<MoodGalleriesData2> {
    /**
     * One key only, so index 0 is the only branch.
     */
    val RESPONSE_NAMES = listOf("moodGalleries")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): MoodGalleriesData2 {
        var _moodGalleries: MoodGalleries2? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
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

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: MoodGalleriesData2) {
        writer.a0("moodGalleries")
        c_2.b(c_2.c(PhotosAdapter4, false)).toJson(writer, customScalarAdapters, value.moodGalleries)
    }
}
