/*
 * Describes the FollowersChart query to the Apollo runtime. The caller supplies a StatsWindow,
 * serializeVariables writes it as the query's single required variable, and MyStatsAdapter parses
 * the response into MyStatsData. Equality and hashing depend only on the window, so two instances
 * built with the same window compare equal.
 */
package app.graphql.operations

import app.graphql.adapter.MyStatsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.graphql.type.adapter.StatsWindow_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

class FollowersChartQuery(
    val window: StatsWindow
) : Query<MyStatsData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<MyStatsData> = MyStatsAdapter.obj()

    /**
     * The key must match the $window name in QUERY_DOCUMENT; the variable is non-null there, so it
     * is written on every call.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("window")
        StatsWindow_ResponseAdapter.toJson(writer, customScalarAdapters, window)
    }

    override fun equals(other: Any?): Boolean = other is FollowersChartQuery
            && window == other.window

    override fun hashCode(): Int {
        return window.hashCode()
    }

    override fun toString(): String = "FollowersChartQuery(window=$window)"

    companion object {
        const val OPERATION_ID: String = "431389dbc1ab14a5c9fd86a46d7a3b0266c73bc3d8d200996bbddc233d605a4a"

        /**
         * Asks for id, start and follower count of each stats aggregation in the chosen window;
         * trimIndent strips the raw string's leading indentation.
         */
        val QUERY_DOCUMENT: String = """
            query FollowersChart(${'$'}window: StatsWindow!) { myStats(window: ${'$'}window) { userStatsAggregations { id from followerCount } } }
            """.trimIndent()

        const val OPERATION_NAME: String = "FollowersChart"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
