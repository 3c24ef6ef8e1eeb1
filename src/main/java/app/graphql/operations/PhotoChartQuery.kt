/*
 * Builds the PhotoChart query, which reads photo stats aggregations for a given StatsWindow and
 * parses them with MyStatsQueryAdapter. The isSource flag switches which counters the server
 * returns. With false it returns like, view and comment-and-reply counts; with true it returns
 * only the view counts split by source. Both variables are required, and serializeVariables always
 * writes both.
 */
package app.graphql.operations

import app.graphql.adapter.MyStatsQueryAdapter
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.graphql.type.adapter.StatsWindow_ResponseAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class PhotoChartQuery(
    val window: StatsWindow,
    val isSource: Boolean
) : Query<MyStatsData2> {
    override fun name(): String = "PhotoChart"

    override fun id(): String = "13de2478f8ca23becf254fee9fc69b1c7bab39967d1f504e8e98b63390861684"

    override fun document(): String =
            "query PhotoChart(\$window: StatsWindow!, \$isSource: Boolean!) " +
            "{ myStats(window: \$window) " +
            "{ photoStatsAggregations " +
            "{ id from likeCount @skip(if: \$isSource) " +
            "viewCount @skip(if: \$isSource) commentAndReplyCount @skip(if: \$isSource) " +
            "viewCountFromForYou @include(if: \$isSource) " +
            "viewCountFromExplore @include(if: \$isSource) " +
            "viewCountFromProfile @include(if: \$isSource) " +
            "viewCountFromSearch @include(if: \$isSource) } } }"

    override fun adapter() = Adapters.obj(MyStatsQueryAdapter, false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("window")
        StatsWindow_ResponseAdapter.toJson(writer, customScalarAdapters, this.window)
        writer.name("isSource")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, this.isSource)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
