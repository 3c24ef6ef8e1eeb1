package app.graphql.adapter

import app.graphql.operations.LikeResource
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for LikeResource, which has a single optional "result" Boolean.
 */
object ResultBooleanAdapter : a_2<LikeResource> {
    val responseNames = listOf("result")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): LikeResource {
        var result: Boolean? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // Reads through c_2.i, not the c_2.d used for the required Boolean; no null check
                // follows.
                0 -> result = c_2.i.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LikeResource(
            result = result,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: LikeResource,
    ) {
        writer.name("result")
        c_2.i.toJson(writer, customScalarAdapters, value.result)
    }
}
