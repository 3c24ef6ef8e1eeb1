package app.graphql.adapter

import app.graphql.operations.PhotoOnPhoto
import app.graphql.operations.PhotoQueryData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import app.graphql.adapter.PhotoTypeAdapter3 as PhotoExtrasAdapter

object PhotoFieldAdapter : a_2<PhotoQueryData> {
    /**
     * Single-entry list: reader.O returns 0 only for "photo", anything else stops the loop.
     */
    val RESPONSE_NAMES = listOf("photo")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PhotoQueryData {
        var photo: PhotoOnPhoto? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> photo = c_2.b(c_2.c(PhotoExtrasAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing or null photo yields PhotoQueryData with a null photo instead of failing.
        return PhotoQueryData(photo)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PhotoQueryData) {
        writer.name("photo")
        c_2.b(c_2.c(PhotoExtrasAdapter, true)).toJson(writer, customScalarAdapters, value.photo)
    }
}
