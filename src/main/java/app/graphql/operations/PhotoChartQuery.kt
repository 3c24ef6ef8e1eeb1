package app.graphql.operations

import app.graphql.adapter.MyStatsQueryAdapter
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.graphql.type.adapter.StatsWindow_ResponseAdapter
import app.graphql.H_2
import app.graphql.c_2
import app.graphql.n_2
import y1.e_2

/**
 * isSource selects which counters are returned: true gives per-source view counts, false gives
 * likes, views and comments.
 */
data class PhotoChartQuery(
    val window: StatsWindow,
    val isSource: Boolean
) : H_2 {
    override fun name(): String = "PhotoChart"

    override fun id(): String = "13de2478f8ca23becf254fee9fc69b1c7bab39967d1f504e8e98b63390861684"

    /**
     * The skip and include directives on isSource are mutually exclusive, so each response carries
     * only one of the two counter groups.
     */
    override fun b(): String =
            "query PhotoChart(\$window: StatsWindow!, \$isSource: Boolean!) " +
            "{ myStats(window: \$window) " +
            "{ photoStatsAggregations " +
            "{ id from likeCount @skip(if: \$isSource) " +
            "viewCount @skip(if: \$isSource) commentAndReplyCount @skip(if: \$isSource) " +
            "viewCountFromForYou @include(if: \$isSource) " +
            "viewCountFromExplore @include(if: \$isSource) " +
            "viewCountFromProfile @include(if: \$isSource) " +
            "viewCountFromSearch @include(if: \$isSource) } } }"

    override fun a() = c_2.c(MyStatsQueryAdapter, false)

    /**
     * Both variables are required in the query, so both are always written.
     */
    override fun c(writer: e_2, customScalarAdapters: n_2) {
        writer.a0("window")
        StatsWindow_ResponseAdapter.toJson(writer, customScalarAdapters, this.window)
        writer.a0("isSource")
        c_2.d.toJson(writer, customScalarAdapters, this.isSource)
    }
}
