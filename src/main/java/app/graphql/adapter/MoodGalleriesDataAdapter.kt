/*
 * Converts the data object that holds one optional moodGalleries value. PhotosAdapter4 handles the
 * inner object, and Adapters.nullable lets the value be null in both directions.
 */
package app.graphql.adapter

import app.graphql.operations.MoodGalleries2
import app.graphql.operations.MoodGalleriesData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MoodGalleriesDataAdapter : Adapter<MoodGalleriesData2> {
    val RESPONSE_NAMES = listOf("moodGalleries")

    /**
     * When moodGalleries is missing from the JSON, _moodGalleries stays null, so the result
     * matches that of an explicit null. Any other key is skipped until selectName returns -1.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MoodGalleriesData2 {
        var _moodGalleries: MoodGalleries2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The outer Adapters.nullable allows a null moodGalleries; the false flag must match the one
                // in toJson.
                0 -> _moodGalleries = Adapters.nullable(Adapters.obj(PhotosAdapter4, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return MoodGalleriesData2(
            moodGalleries = _moodGalleries
        )
    }

    /**
     * The moodGalleries name is written even when the value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MoodGalleriesData2) {
        writer.name("moodGalleries")
        Adapters.nullable(Adapters.obj(PhotosAdapter4, false)).toJson(writer, customScalarAdapters, value.moodGalleries)
    }
}
