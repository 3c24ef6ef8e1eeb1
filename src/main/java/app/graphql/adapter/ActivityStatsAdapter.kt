/*
 * Maps a photo statistics object to and from PhotoStatsAggregation2; the object has an id, a
 * "from" string and seven nullable counts. fromJson fills one local per key as the keys arrive and
 * builds the result once the reader reports no further listed key. toJson writes all nine keys in
 * the order of RESPONSE_NAMES and passes null counts to the nullable adapter rather than skipping
 * them. RESPONSE_NAMES and the when branches must change together, because each position in the
 * list selects the branch with the same number.
 */
package app.graphql.adapter

import app.graphql.operations.PhotoStatsAggregation2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [PhotoStatsAggregation2]
 */
object ActivityStatsAdapter : Adapter<PhotoStatsAggregation2> {
    /**
     * Positions matter: selectName returns an index into this list, so inserting a name shifts
     * every later branch in fromJson. For example, "viewCount" is at index 3 and is read by branch
     * 3.
     */
    val RESPONSE_NAMES =
        listOf(
            "id",
            "from",
            "likeCount",
            "viewCount",
            "commentAndReplyCount",
            "viewCountFromForYou",
            "viewCountFromExplore",
            "viewCountFromProfile",
            "viewCountFromSearch"
        )

    /**
     * Only "id" is required: a missing id throws NullPointerException through the `!!`. Every
     * other field may be absent and stays null. The count fields share Adapters.NullableIntAdapter, "from" uses Adapters.NullableStringAdapter,
     * and "id" uses Adapters.StringAdapter. Keys may arrive in any order, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PhotoStatsAggregation2 {
        var id: String? = null
        var from: String? = null
        var likeCount: Int? = null
        var viewCount: Int? = null
        var commentAndReplyCount: Int? = null
        var viewCountFromForYou: Int? = null
        var viewCountFromExplore: Int? = null
        var viewCountFromProfile: Int? = null
        var viewCountFromSearch: Int? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // id is read with Adapters.StringAdapter rather than its nullable variant,
                // matching the non-null id that toJson writes back with the same adapter.
                0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                // "from" goes through Adapters.NullableStringAdapter, unlike the counts, so its adapter choice is separate
                // from theirs.
                1 -> from = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Branches 2 to 8 differ only in the local they assign. For a response
                // {"id":"a","likeCount":5}, only likeCount is set, and the other six counts reach
                // the constructor as null.
                2 -> likeCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> viewCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> commentAndReplyCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                5 -> viewCountFromForYou = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                6 -> viewCountFromExplore = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> viewCountFromProfile = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                8 -> viewCountFromSearch = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> return PhotoStatsAggregation2(
                    id = id!!,
                    from = from,
                    likeCount = likeCount,
                    viewCount = viewCount,
                    commentAndReplyCount = commentAndReplyCount,
                    viewCountFromForYou = viewCountFromForYou,
                    viewCountFromExplore = viewCountFromExplore,
                    viewCountFromProfile = viewCountFromProfile,
                    viewCountFromSearch = viewCountFromSearch
                )
            }
        }
    }

    /**
     * Emits every key, null ones included, in the same order as RESPONSE_NAMES, so a value read by
     * fromJson and written again keeps all nine names. Each field's adapter here must be the one
     * fromJson uses for that field.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotoStatsAggregation2
    ) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("from")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.from)
        writer.name("likeCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.likeCount)
        writer.name("viewCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
        writer.name("commentAndReplyCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.commentAndReplyCount)
        writer.name("viewCountFromForYou")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCountFromForYou)
        writer.name("viewCountFromExplore")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCountFromExplore)
        writer.name("viewCountFromProfile")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCountFromProfile)
        writer.name("viewCountFromSearch")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCountFromSearch)
    }
}
