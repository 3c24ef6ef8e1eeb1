/*
 * Defines a paginated quests query that can be narrowed by quest type and active state. The reply
 * is parsed by QuestsV2Adapter into QuestsV2Data. The document includes the GQLQuestCard,
 * GQLPhotoLargeCover and GQLPagination fragments it spreads. serializeVariables writes each of the
 * four variables only when the caller marked it present.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.QuestsV2Adapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.core.graphql.type.adapter.QuestTypeFilter_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * None of these variables has a declared default, so an Absent value is simply omitted and no
 * fallback value is ever written.
 */
data class QuestsV2Query(
    val filter: Optional<QuestTypeFilter?>,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val active: Optional<Boolean?>,
) : Query<QuestsV2Data> {
    override fun name(): String = "QuestsV2"

    override fun id(): String =
        "5df197310049592aec0f185b79c41578d7501d4ace8b3c012fd600f24022bfd2"

    /**
     * filter is passed as the type argument, pageSize as first and cursor as after. Cover image
     * sizes are fixed inside GQLPhotoLargeCover rather than taken from a variable.
     */
    override fun document(): String =
        "query QuestsV2(\$filter: QuestTypeFilter, \$pageSize: Int, \$cursor: String, " +
            "\$active: Boolean) { questsV2(active: \$active, type: \$filter, first: \$pageSize, " +
            "after: \$cursor) { edges { node { __typename ...GQLQuestCard } } pageInfo " +
            "{ __typename ...GQLPagination } } }  fragment GQLPhotoLargeCover on Photo { " +
            "id: legacyId width height notSafeForWork images(sizes: [34]) { webpUrl size } }  " +
            "fragment GQLQuestCard on Quest { id: legacyId title endsAt licensing prizeName " +
            "sponsorName status hasFeatured geofenced isUserInGeofence subType advertisingUrl " +
            "entryFee cover { __typename ...GQLPhotoLargeCover } }  fragment GQLPagination on " +
            "PageInfo { hasNextPage endCursor startCursor }"

    override fun adapter(): ResponseAdapter<QuestsV2Data> =
        Adapters.obj(QuestsV2Adapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The quest type filter is serialized through QuestTypeFilter_ResponseAdapter, wrapped so
        // that a present null can be written.
        if (filter is Optional.Present) {
            writer.name("filter")
            Adapters.optional(
                Adapters.nullable(QuestTypeFilter_ResponseAdapter),
            ).toJson(writer, customScalarAdapters, filter)
        }
        // pageSize and cursor are nullable scalars and use the nullable Int and String adapters.
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.optional(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.optional(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        // active is a nullable Boolean with no default. Unlike a non-null variable with a default,
        // nothing is written for it when it is absent, whatever the adapter context says.
        if (active is Optional.Present) {
            writer.name("active")
            Adapters.optional(Adapters.NullableBooleanAdapter).toJson(
                writer,
                customScalarAdapters,
                active,
            )
        }
    }

    /**
     * The root field is named data and typed by the schema's Query type, which is where parsing of
     * the reply starts.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
