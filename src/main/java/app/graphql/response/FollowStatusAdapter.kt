/*
 * Reads and writes a FollowedBy value from its follower count and its "is followed by me" flag.
 * Both fields are optional, so a partial object still decodes.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FollowStatusAdapter : Adapter<FollowedBy> {
    private val RESPONSE_NAMES = listOf("totalCount", "isFollowedByMe")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedBy {
        var totalCount: Int? = null
        var isFollowedByMe: Boolean? = null
        // Keys may arrive in any order: index 0 fills totalCount, index 1 fills isFollowedByMe,
        // and the loop ends when selectName returns no listed index.
        reader@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                }
                1 -> {
                    isFollowedByMe = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> break@reader
            }
        }
        // No field is forced with !!, so an absent key stays null; {"totalCount": 3} gives
        // FollowedBy(totalCount = 3, isFollowedByMe = null).
        return FollowedBy(
            totalCount = totalCount,
            isFollowedByMe = isFollowedByMe
        )
    }

    /**
     * Both keys are always written, with an explicit null for a missing value, in the same order
     * as RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedBy) {
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("isFollowedByMe")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFollowedByMe)
    }
}
