/*
 * Defines a query that searches discover photos by optional filters, search text, page size and
 * cursor, and returns one page of photos. The operation text includes every fragment it spreads,
 * so it is one self-contained document. The reply is parsed by
 * PhotoDiscoverSearchQuery_ResponseAdapter into PhotoDiscoverSearchData. serializeVariables writes
 * only the variables the caller marked present, in a fixed order. licensingStatus is the one
 * variable that can still be written when absent, as its declared default of false.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.PhotoDiscoverSearchQuery_ResponseAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.PhotoDiscoverSearchFilter
import com.ixnoto.core.graphql.type.adapter.PhotoDiscoverSearchFilter_InputAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Each Optional.Absent parameter is skipped by serializeVariables. Only Present values reach the
 * writer.
 */
data class PhotoDiscoverSearchQuery(
    val filters: Optional<List<PhotoDiscoverSearchFilter>?>,
    val search: Optional<String?>,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val licensingStatus: Optional<Boolean>,
    val photoImageSizes: Optional<List<Int>?>,
) : Query<PhotoDiscoverSearchData> {
    override fun name(): String = "PhotoDiscoverSearch"

    override fun id(): String =
        "124dcfbe7ee5ff0a95c249084aa92cdb6c4a9d796373734a458bca88790df2a5"

    override fun document(): String =
        "query PhotoDiscoverSearch(\$filters: [PhotoDiscoverSearchFilter!], \$search: String, " +
            "\$pageSize: Int, \$cursor: String, \$licensingStatus: Boolean! = false , " +
            "\$photoImageSizes: [Int!]) { photos: photoDiscoverSearch(filters: \$filters, " +
            "search: \$search, after: \$cursor, first: \$pageSize) { __typename ...GQLPhotosList " +
            "} }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  " +
            "fragment GQLContentStream on ContentStream { __typename enteredAt ... on " +
            "ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images" +
            "(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on " +
            "ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  " +
            "fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl " +
            "} }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName " +
            "username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag " +
            "crownFlag userSetting { nsfwLevel locationVisible } avatar { version images" +
            "(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { " +
            "totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: " +
            "legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner " +
            "pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams " +
            "{ __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename " +
            "...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus " +
            "on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { " +
            "legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount " +
            "pageInfo { __typename ...GQLPagination } edges { node { __typename " +
            "...GQLPhotoBasicWithLicensingStatus } } }"

    /**
     * Parsing of the response is delegated to the generated response adapter, wrapped as an object
     * adapter.
     */
    override fun adapter(): ResponseAdapter<PhotoDiscoverSearchData> =
        Adapters.obj(PhotoDiscoverSearchQuery_ResponseAdapter, false)

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The nested adapters follow [PhotoDiscoverSearchFilter!]: an optional wrapper, then a
        // nullable list, and each element is an input object written by
        // PhotoDiscoverSearchFilter_InputAdapter.
        if (filters is Optional.Present) {
            // The key is written before its value so the JSON object stays well formed. The same
            // applies to every variable below.
            writer.name("filters")
            Adapters.optional(
                Adapters.nullable(
                    Adapters.list(
                        Adapters.obj(PhotoDiscoverSearchFilter_InputAdapter, false),
                    ),
                ),
            ).toJson(writer, customScalarAdapters, filters)
        }
        // search, pageSize and cursor are declared without !, so nullable scalar adapters are used
        // for them.
        if (search is Optional.Present) {
            writer.name("search")
            Adapters.optional(Adapters.NullableStringAdapter).toJson(
                writer,
                customScalarAdapters,
                search,
            )
        }
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.optional(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.optional(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        // licensingStatus is declared Boolean!, so its value goes through the non-nullable
        // BooleanAdapter.
        if (licensingStatus is Optional.Present) {
            writer.name("licensingStatus")
            Adapters.optional(Adapters.BooleanAdapter).toJson(
                writer,
                customScalarAdapters,
                licensingStatus,
            )
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // Writes the declared default when defaults are to be serialized.
            writer.name("licensingStatus")
            // This writes the same false that the document declares as the default, so the server
            // sees the same value whether it is sent or left out. Example: with licensingStatus
            // Absent and the context flag set, "licensingStatus": false is written. With the flag
            // unset, the key is left out.
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        // The list itself may be null, but its elements are non-null Int, matching [Int!].
        if (photoImageSizes is Optional.Present) {
            writer.name("photoImageSizes")
            Adapters.optional(
                Adapters.nullable(Adapters.list(Adapters.IntAdapter)),
            ).toJson(writer, customScalarAdapters, photoImageSizes)
        }
    }

    /**
     * The root field is named data and typed by the schema's Query type. It serves as the entry
     * point for parsing the reply.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
