/*
 * Converts the top-level photosLikeSearch result by passing the inner object to
 * LikeSearchResultAdapter. That adapter reads __typename and then rewinds for the connection
 * fields.
 */
package app.graphql.adapter

import app.graphql.operations.PhotosLikeSearchData
import app.graphql.operations.PhotosLikeSearchData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhotosLikeSearchAdapter : Adapter<PhotosLikeSearchData> {
    val RESPONSE_NAMES = listOf("photosLikeSearch")

    /**
     * A missing or null photosLikeSearch leaves the result field null. The loop ends only when
     * selectName finds no more matching names.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotosLikeSearchData {
        var _photosLikeSearch: PhotosLikeSearchData2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The true flag passed to Adapters.obj matches the one used in toJson, so read and write
                // stay symmetric.
                0 -> _photosLikeSearch = Adapters.nullable(Adapters.obj(LikeSearchResultAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PhotosLikeSearchData(
            photosLikeSearch = _photosLikeSearch
        )
    }

    /**
     * Only the photosLikeSearch name and value are written here; the enclosing object's begin and
     * end are not emitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotosLikeSearchData) {
        writer.name("photosLikeSearch")
        Adapters.nullable(Adapters.obj(LikeSearchResultAdapter, true)).toJson(writer, customScalarAdapters, value.photosLikeSearch)
    }
}
