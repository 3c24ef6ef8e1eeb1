/*
 * Fetches a page of recommended galleries for the current user and, for each gallery, a page of
 * its photos, then parses the reply through RecommendGalleriesAdapter into RecommendGalleriesData.
 * pageSize and cursor page the outer gallery list as first and after, while galleryPhotosSize and
 * galleryPhotosCursor page the photos within each gallery. showNude filters those photos, and
 * photoImageSizes picks the image sizes requested in GQLImageSizes. serializeVariables turns each
 * Optional into a JSON entry only when it is present.
 */
package app.graphql.operations

import app.graphql.adapter.RecommendGalleriesAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Variables typed Optional are written only when they hold an Optional.Present value, so an omitted variable is left
 * out of the JSON and the server applies its own default or null. galleryPhotosCursor defaults to
 * Optional.Absent, which fails that check.
 */
data class MyRecommendGalleriesQuery(
    val photoImageSizes: Optional<List<Int>?>,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val showNude: Optional<Boolean?>,
    val galleryPhotosSize: Optional<Int?>,
    val galleryPhotosCursor: Optional<String?> = Optional.Absent,
) : Query<RecommendGalleriesData> {
    override fun name(): String = "MyRecommendGalleries"

    override fun id(): String = "aa9ee3525cdae52eca70980aa69c51e9e4e1efb550d6ceb32f133d9df3b6190d"

    /**
     * The nested photos field takes the same galleryPhotosCursor for every gallery in the page, so
     * one cursor value applies to all of them at once. Each pageInfo returns endCursor and
     * hasNextPage through GQLPagination, and passing the outer endCursor back as cursor asks for
     * the next gallery page.
     */
    override fun document(): String =
        "query MyRecommendGalleries(\$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String, \$showNude: Boolean, \$galleryPhotosSize: Int, \$galleryPhotosCursor: String) { myRecommendGalleries(first: \$pageSize, after: \$cursor) { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLGalleryBasicUser photos(showNude: \$showNude, first: \$galleryPhotosSize, after: \$galleryPhotosCursor) { __typename ...GQLGalleryPhotoList } } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLGalleryBasicUser on Gallery { id: legacyId name creator { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryPhotoList on PhotoConnectionForPhotosOnGallery { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } }"

    override fun adapter(): Adapter<RecommendGalleriesData> = Adapters.obj(RecommendGalleriesAdapter, false)

    /**
     * Optional.Present(null) is written as an explicit JSON null through the nullable adapters,
     * while Optional.Absent writes nothing. For example, pageSize = Present(10) with every other
     * variable Absent yields only the pageSize entry, with the value 10.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (photoImageSizes is Optional.Present) {
            writer.name("photoImageSizes")
            // The adapter is built by wrapping Adapters.IntAdapter, which matches the GraphQL type [Int!]: a
            // nullable list of non-null ints.
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.IntAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
        }
        // pageSize maps to first on myRecommendGalleries, which limits how many galleries one page
        // holds.
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        // showNude is passed to the photos field of each gallery, not to the gallery list itself.
        if (showNude is Optional.Present) {
            writer.name("showNude")
            Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, showNude)
        }
        if (galleryPhotosSize is Optional.Present) {
            writer.name("galleryPhotosSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, galleryPhotosSize)
        }
        // Pass the endCursor from a gallery's photo pageInfo here to continue its photos; Absent
        // leaves after unset on every gallery's photos field.
        if (galleryPhotosCursor is Optional.Present) {
            writer.name("galleryPhotosCursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, galleryPhotosCursor)
        }
    }

    /**
     * The response root is the data field, typed as the schema Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
