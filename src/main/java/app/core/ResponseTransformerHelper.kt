/*
 * Turns one Apollo PhotoChart response into an Observable of chart sets, so the caller can flatMap
 * it. A response without aggregations becomes an error Observable, not a thrown exception. All
 * sets share the same x positions, the indices of the rows.
 */
package app.core

import android.graphics.Point
import app.graphql.operations.MyStatsData2
import app.graphql.operations.PhotoChartQuery
import app.graphql.operations.PhotoStatsAggregation2
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.ixnoto.core.models.StatsChartData
import com.ixnoto.core.models.StatsChartDataType
import com.ixnoto.core.models.StatsChartSets
import io.reactivex.rxjava3.core.Observable

/**
 * The last step of the stats screen's photo chart pipeline (StatsViewModel.loadChart, [kind] 27):
 * the PhotoChart response as the chart's sets, one point a day or week. An engagement chart has
 * the views, likes and comments; a source chart (the query's isSource) the views from For You,
 * Explore, profiles and search. Each point's aggregation id and start date are the chart's extras.
 */
class ResponseTransformerHelper(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        // Both casts assume this step only ever receives PhotoChart responses; any other input
        // throws ClassCastException.
        val response = data as ApolloResponse<*>
        // Null rows inside the list are dropped, so the indices count only the rows that are kept.
        val rows = (response.data as MyStatsData2).myStats?.photoStatsAggregations?.filterNotNull()
            ?: return Observable.error<StatsChartSets>(ApolloException("Null stats photo chart"))
        val extras = HashMap<Int, List<String>>()
        // Extras are keyed by the same index as the points, so the point at x finds its row's id
        // and start date.
        rows.forEachIndexed { index, row -> extras[index] = StatsChartSets.setExtraEntry(row.id, row.from ?: "") }
        fun set(type: StatsChartDataType, count: (PhotoStatsAggregation2) -> Int?): StatsChartData {
            // A missing count is drawn as 0: counts 5, null and 7 give the points (0,5), (1,0) and
            // (2,7), for a total of 12.
            val points = rows.mapIndexed { index, row -> Point(index, count(row) ?: 0) }
            return StatsChartData(points.sumOf { it.y }, points, type)
        }
        // The query's isSource flag picks the four source sets; otherwise the three engagement
        // sets are built.
        val sets = if ((response.operation as PhotoChartQuery).isSource) {
            listOf(
                set(StatsChartDataType.FORYOU_VIEWS) { it.viewCountFromForYou },
                set(StatsChartDataType.EXPLORE_VIEWS) { it.viewCountFromExplore },
                set(StatsChartDataType.PROFILE_VIEWS) { it.viewCountFromProfile },
                set(StatsChartDataType.SEARCH_VIEWS) { it.viewCountFromSearch },
            )
        } else {
            listOf(
                set(StatsChartDataType.TOTAL_VIEWS) { it.viewCount },
                set(StatsChartDataType.LIKES) { it.likeCount },
                set(StatsChartDataType.COMMENTS) { it.commentAndReplyCount },
            )
        }
        return Observable.just(StatsChartSets(sets, extras))
    }
}
