package app.graphql.adapter

import app.graphql.operations.LikeResource
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for LikeResource, which has a single optional "result" Boolean.
 */
object ResultBooleanAdapter : a_2<LikeResource> {
    val responseNames = listOf("result")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): LikeResource {
        var result: Boolean? = null
        while (true) {
            when (reader.O(responseNames)) {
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
        writer.a0("result")
        c_2.i.toJson(writer, customScalarAdapters, value.result)
    }
}
