package app.graphql.operations

import app.graphql.adapter.RecommendGalleriesAdapter
import app.graphql.E_2
import app.graphql.F_2
import app.graphql.G_2
import app.graphql.H_2
import app.graphql.c_2
import app.graphql.n_2

/**
 * Variables typed G_2 are written only when they hold an F_2 value, so an omitted variable is left
 * out of the JSON and the server applies its own default or null. galleryPhotosCursor defaults to
 * E_2.a, which fails that check.
 */
data class MyRecommendGalleriesQuery(
    val photoImageSizes: G_2,
    val pageSize: G_2,
    val cursor: G_2,
    val showNude: G_2,
    val galleryPhotosSize: G_2,
    val galleryPhotosCursor: G_2 = E_2.a,
) : H_2 {
    override fun name(): String = "MyRecommendGalleries"

    /**
     * This id must stay in step with the text in b(). Any edit to the query string needs a new id,
     * or a server that looks queries up by id will run the old text.
     */
    override fun id(): String = "aa9ee3525cdae52eca70980aa69c51e9e4e1efb550d6ceb32f133d9df3b6190d"

    /**
     * $photoImageSizes is used only inside GQLImageSizes, reached through GQLGalleryPhotoList and
     * GQLPhotoBasic. Dropping that fragment path would leave the variable unused in the query.
     */
    override fun b(): String =
        "query MyRecommendGalleries(\$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String, \$showNude: Boolean, \$galleryPhotosSize: Int, \$galleryPhotosCursor: String) { myRecommendGalleries(first: \$pageSize, after: \$cursor) { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLGalleryBasicUser photos(showNude: \$showNude, first: \$galleryPhotosSize, after: \$galleryPhotosCursor) { __typename ...GQLGalleryPhotoList } } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLGalleryBasicUser on Gallery { id: legacyId name creator { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryPhotoList on PhotoConnectionForPhotosOnGallery { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } }"

    override fun a(): P.e_2 = c_2.c(RecommendGalleriesAdapter, false)

    /**
     * Variables are written in the order they are declared, and each key is written just before
     * its value. Writing a value without its key would break the JSON object.
     */
    override fun c(writer: y1.e_2, customScalarAdapters: n_2) {
        if (photoImageSizes is F_2) {
            writer.a0("photoImageSizes")
            // The adapter is built by wrapping c_2.b, which matches the GraphQL type [Int!]: a
            // nullable list of non-null ints.
            c_2.d(c_2.b(c_2.a(c_2.b))).B(writer, customScalarAdapters, photoImageSizes)
        }
        if (pageSize is F_2) {
            writer.a0("pageSize")
            c_2.d(c_2.h).B(writer, customScalarAdapters, pageSize)
        }
        if (cursor is F_2) {
            writer.a0("cursor")
            c_2.d(c_2.f).B(writer, customScalarAdapters, cursor)
        }
        if (showNude is F_2) {
            writer.a0("showNude")
            c_2.d(c_2.i).B(writer, customScalarAdapters, showNude)
        }
        // galleryPhotosSize and galleryPhotosCursor page the photos inside each gallery. pageSize
        // and cursor page the galleries themselves.
        if (galleryPhotosSize is F_2) {
            writer.a0("galleryPhotosSize")
            c_2.d(c_2.h).B(writer, customScalarAdapters, galleryPhotosSize)
        }
        if (galleryPhotosCursor is F_2) {
            writer.a0("galleryPhotosCursor")
            c_2.d(c_2.f).B(writer, customScalarAdapters, galleryPhotosCursor)
        }
    }
}
