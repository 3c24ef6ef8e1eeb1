package app.graphql.adapter

import app.graphql.operations.PhotosLikeSearchData
import app.graphql.operations.PhotosLikeSearchData2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object PhotosLikeSearchAdapter : a_2<PhotosLikeSearchData> {
    /**
     * A single field: the loop stops at the first result from reader.O that is not 0.
     */
    val RESPONSE_NAMES = listOf("photosLikeSearch")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PhotosLikeSearchData {
        var _photosLikeSearch: PhotosLikeSearchData2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The true flag passed to c_2.c matches the one used in toJson, so read and write
                // stay symmetric.
                0 -> _photosLikeSearch = c_2.b(c_2.c(LikeSearchResultAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PhotosLikeSearchData(
            photosLikeSearch = _photosLikeSearch
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PhotosLikeSearchData) {
        writer.name("photosLikeSearch")
        c_2.b(c_2.c(LikeSearchResultAdapter, true)).toJson(writer, customScalarAdapters, value.photosLikeSearch)
    }
}
