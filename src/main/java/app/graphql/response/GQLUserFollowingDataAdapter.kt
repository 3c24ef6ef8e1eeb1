package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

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
            when (reader.selectName(RESPONSE_NAMES)) {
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
        writer.name("totalCount")
        c_2.h.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("isFollowingMe")
        c_2.i.toJson(writer, customScalarAdapters, value.isFollowingMe)
    }
}
