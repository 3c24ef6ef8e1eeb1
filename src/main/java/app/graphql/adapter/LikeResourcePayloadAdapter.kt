package app.graphql.adapter

import app.graphql.operations.LikeResource
import app.graphql.operations.LikeResourceData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for the "likeResource" field, read and written through ResultBooleanAdapter.
 */
object LikeResourcePayloadAdapter : a_2<LikeResourceData> {
    val responseNames = listOf("likeResource")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): LikeResourceData {
        var likeResource: LikeResource? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Uses the same wrapper and false flag as toJson, so both directions agree.
                0 -> likeResource = c_2.b(c_2.c(ResultBooleanAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent "likeResource" is left null, with no check.
        return LikeResourceData(
            likeResource = likeResource,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: LikeResourceData,
    ) {
        writer.name("likeResource")
        c_2.b(c_2.c(ResultBooleanAdapter, false)).toJson(writer, customScalarAdapters, value.likeResource)
    }
}
