package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for Following. It has no fragment and no rewind, and reads only its own two fields.
 */
object GQLUserFollowingDataAdapter : a_2<Following> {
    val RESPONSE_NAMES = listOf("totalCount", "isFollowingMe")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Following {
        var totalCount: Int? = null
        var isFollowingMe: Boolean? = null
        loop@ while (true) {
            // Fields may come in any order; the loop ends at the first name not in RESPONSE_NAMES.
            when (reader.O(RESPONSE_NAMES)) {
                0 -> totalCount = c_2.h.fromJson(reader, customScalarAdapters)
                1 -> isFollowingMe = c_2.i.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Neither field is required, so an empty object gives a Following with both values null.
        return Following(
                totalCount = totalCount,
                isFollowingMe = isFollowingMe
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Following) {
        writer.a0("totalCount")
        c_2.h.toJson(writer, customScalarAdapters, value.totalCount)
        writer.a0("isFollowingMe")
        c_2.i.toJson(writer, customScalarAdapters, value.isFollowingMe)
    }
}
