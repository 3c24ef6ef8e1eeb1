/*
 * Describes the MyStats query. One required StatsWindow picks the period, and the server returns
 * six fixed highlight kinds, each with counts for the current and the previous window.
 * MyStatsAdapter2 decodes the response into MyStatsData4, imported here as MyStatsData.
 */
package app.graphql.operations

import app.graphql.adapter.MyStatsAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.graphql.type.adapter.StatsWindow_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField
import app.graphql.operations.MyStatsData4 as MyStatsData

data class MyStatsQuery(
    val window: StatsWindow
) : Query<MyStatsData> {
    override fun adapter(): Adapter<MyStatsData> = MyStatsAdapter2.obj()

    /**
     * The highlight filter list is fixed in the document text. Asking for other highlight kinds
     * means changing this string, because no variable controls it.
     */
    override fun document(): String =  "query MyStats(\$window: StatsWindow!) { myStats(window: \$window) { highlights(filter: [PHOTO_UPLOAD_COUNT,PHOTO_VIEW_COUNT,PHOTO_LIKE_COUNT,PHOTO_AVERAGE_PULSE,USER_FOLLOWER_COUNT,USER_VIEW_COUNT]) { __typename numberInCurrentWindow numberInPreviousWindow } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // window is required, so it is always written, and its enum value goes through the
        // StatsWindow adapter.
        writer.name("window")
        StatsWindow_ResponseAdapter.toJson(writer, customScalarAdapters, window)
    }

    override fun id(): String = "124186b2e1cbc146d491a868595f031f24dfae330a6f5e8174b706d55b8987e1"

    override fun name(): String = "MyStats"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
