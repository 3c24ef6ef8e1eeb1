/*
 * Defines the TopRankedGear GraphQL query, which asks myStats for the top gear of one type within
 * a stats window and yields MyStatsData3. Both variables are required enums, so, unlike the other
 * operations here, there is no Optional handling. The runtime takes the text, name and id from the
 * companion constants and parses the reply through MyStatsWrapperAdapter.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.MyStatsWrapperAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.graphql.type.TopGearType
import com.ixnoto.core.graphql.type.adapter.StatsWindow_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.TopGearType_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

data class TopRankedGearQuery(
    val window: StatsWindow,
    val gearType: TopGearType,
) : Query<MyStatsData3> {
    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name(): String =
        OPERATION_NAME

    override fun id(): String =
        OPERATION_ID

    override fun adapter():
                    ResponseAdapter<MyStatsData3> = Adapters.obj(MyStatsWrapperAdapter, false)

    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters) {
        // Each enum is written through its own type adapter, window first and then gearType. Both
        // are non-null in the document, so neither may be left out.
        writer.name("window")
        StatsWindow_ResponseAdapter.toJson(writer, customScalarAdapters, window)
        writer.name("gearType")
        TopGearType_ResponseAdapter.toJson(writer, customScalarAdapters, gearType)
    }

    companion object {
        const val OPERATION_ID: String =
                "979c199449227d8812b4b6f304142cdb99b7dd61dbf5a5929ea6c958d8469b25"

        /**
         * Each edge node is either a Camera or a Lens, told apart by __typename, and is read
         * through the GQLCamera or GQLLens fragment appended after the query. Only cameras select
         * type. photoUploadCount and photoLikeCount sit beside node on each edge.
         */
        const val OPERATION_DOCUMENT: String =
                "query TopRankedGear(\$window: StatsWindow!, \$gearType: TopGearType!) { myStats(window: \$window) { topGear(type: \$gearType) { edges { node { __typename ... on Camera { __typename ...GQLCamera } ... on Lens { __typename ...GQLLens } } photoUploadCount photoLikeCount } } } }  fragment GQLCamera on Camera { legacyId canonicalPath displayName rawName type }  fragment GQLLens on Lens { legacyId canonicalPath displayName rawName }"

        const val OPERATION_NAME: String = "TopRankedGear"
    }

    /**
     * The root field is named data and typed with the schema's Query type, the root for myStats.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
