/*
 * Describes the MyUnlicensedPhotos query, which pages through myUnlicensedPhotos and can attach a
 * licensing record to each photo. serializeVariables writes each variable only when it is Present,
 * except licensingStatus, which can also fall back to its declared default. adapter() parses the
 * reply into MyUnlicensedPhotosData. Because licensingStatus drives an @include directive, the
 * licensing block appears in a node only when that variable is true.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import app.graphql.adapter.MyUnlicensedPhotosAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

/**
 * All four variables are Optional. With every one Absent and the context flag off,
 * serializeVariables writes no names at all.
 */
data class MyUnlicensedPhotosQuery(
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val photoImageSizes: Optional<List<Int>?>,
    val licensingStatus: Optional<Boolean?>,
) : Query<MyUnlicensedPhotosData> {
    override fun id(): String = "70deac016cb20315732eb39503d12b6ff917cbfaf1d01593486774b91089888c"

    override fun name(): String = "MyUnlicensedPhotos"

    override fun document(): String = DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
        // licensingStatus has three outcomes. Present writes its value. Absent with
        // serializeVariablesWithDefaultBooleanValues set writes false explicitly. Absent without
        // that flag writes nothing, and the server applies the declared default.
        if (licensingStatus is Present) {
            writer.name("licensingStatus")
            Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, licensingStatus)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // the variable declares "= false" as its default
            writer.name("licensingStatus")
            // This writes the same false the document declares, so sending it explicitly and
            // leaving it to the server give the same result.
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
    }

    override fun adapter(): ResponseAdapter<MyUnlicensedPhotosData> = Adapters.objectAdapter(MyUnlicensedPhotosAdapter, false)

    private companion object {
        const val DOCUMENT: String =
            "query MyUnlicensedPhotos(\$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!], \$licensingStatus: Boolean! = false ) { myUnlicensedPhotos(first: \$pageSize, after: \$cursor) { __typename ...GQLPhotosList } }" +
                "  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }" +
                "  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }" +
                "  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }" +
                "  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }" +
                "  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }" +
                "  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }" +
                "  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }" +
                "  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"
    }

    /**
     * Describes the response root as a field named data of the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
