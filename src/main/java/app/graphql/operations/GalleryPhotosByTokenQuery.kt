package app.graphql.operations

import app.graphql.HashCombiner
import app.graphql.adapter.GalleryAdapter5

/**
 * Optional arguments use G_2. Only values wrapped as F_2 are sent, and any other value leaves the
 * variable out, so the server uses its own default. showNude is required and always sent.
 */
data class GalleryPhotosByTokenQuery(
    val token: app.graphql.G_2<String?>,
    val showNude: Boolean,
    val pageSize: app.graphql.G_2<Int?>,
    val cursor: app.graphql.G_2<String?>,
    val photoImageSizes: app.graphql.G_2<List<Int>?>,
) : app.graphql.H_2 {
    override fun a(): P.e_2 = u1.c_2.c(
        GalleryAdapter5,
        false,
    )

    override fun b(): String =
        "query GalleryPhotosByToken(\$token: String, \$showNude: Boolean!, \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!]) { gallery: galleryByOwnerIdAndSlugOrToken(token: \$token) { __typename ... on Gallery { photos(showNude: \$showNude, first: \$pageSize, after: \$cursor) { __typename ...GQLGalleryPhotoList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryPhotoList on PhotoConnectionForPhotosOnGallery { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } }"

    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
        // This check separates an omitted token from an explicit null. An F_2 holding null is
        // still written as the key "token" with a null value.
        if (token is app.graphql.F_2) {
            writer.a0("token")
            u1.c_2.d(u1.c_2.f).B(writer, customScalarAdapters, token as app.graphql.F_2<String?>)
        }
        writer.a0("showNude")
        u1.c_2.d.toJson(writer, customScalarAdapters, showNude)
        // When pageSize is absent, the query sends no "first" value and the server picks the page
        // size.
        if (pageSize is app.graphql.F_2) {
            writer.a0("pageSize")
            u1.c_2.d(u1.c_2.h).B(writer, customScalarAdapters, pageSize as app.graphql.F_2<Int?>)
        }
        if (cursor is app.graphql.F_2) {
            writer.a0("cursor")
            u1.c_2.d(u1.c_2.f).B(writer, customScalarAdapters, cursor as app.graphql.F_2<String?>)
        }
        // These sizes are applied through the GQLImageSizes fragment to every photo in the page.
        if (photoImageSizes is app.graphql.F_2) {
            writer.a0("photoImageSizes")
            HashCombiner.optionalListAdapter(
                u1.c_2.b,
            ).B(writer, customScalarAdapters, photoImageSizes as app.graphql.F_2<List<Int>?>)
        }
    }

    /**
     * This hash identifies the text in b() and must be regenerated whenever that text changes.
     */
    override fun id(): String = "a7bea7e72100826c508057257d06ce66ea7c97c56a502edec407ccf3a7ba73c4"

    override fun name(): String = "GalleryPhotosByToken"
}
