package app.graphql.operations

import app.graphql.adapter.StoryCommentListBySlugQueryAdapter

/**
 * Pages through a story's comments, looked up by slug, using first/after cursor arguments.
 */
data class StoryCommentListBySlugQuery(
    val slug: String,
    val pageSize: app.graphql.G_2,
    val cursor: app.graphql.G_2,
) : app.graphql.H_2 {
    /**
     * Must match the hash for the document in b(); change both together.
     */
    override fun id(): String = "b14598c9c95cd95519b04eae403e0e9ed896eb69117c2417a8abbb48bd08b3e6"

    override fun name(): String = "StoryCommentListBySlug"

    override fun b(): String =
        "query StoryCommentListBySlug(\$slug: String!, \$pageSize: Int, \$cursor: String) { story: getStoryDetailBySlug(slug: \$slug) { __typename ... on Story { comments(first: \$pageSize, after: \$cursor) { __typename ...GQLCommentsList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLCommentBasic on Comment { strLegacyId: legacyId body createdAt parentLegacyId milliAfterCreatedAt captchaInfo { data { captcha captchaImage commentTempId } } creator { __typename ...GQLUserBasic } }  fragment GQLCommentExtended on Comment { replies { __typename ...GQLCommentBasic } }  fragment GQLCommentsList on CommentConnection { autoHideCommentsCount totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLCommentBasic ...GQLCommentExtended } } }"

    override fun a(): P.e_2 = u1.c_2.c(StoryCommentListBySlugQueryAdapter, false)

    /**
     * slug is required, so it is always written; pageSize and cursor are written only when they
     * are F_2.
     */
    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("slug")
        u1.c_2.a.toJson(writer, customScalarAdapters, slug)
        // Leaving out pageSize lets the server choose its default page size.
        if (pageSize is app.graphql.F_2) {
            writer.a0("pageSize")
            u1.c_2.d(u1.c_2.h).B(writer, customScalarAdapters, pageSize)
        }
        // Leaving out cursor requests the first page; pass the previous endCursor to continue.
        if (cursor is app.graphql.F_2) {
            writer.a0("cursor")
            u1.c_2.d(u1.c_2.f).B(writer, customScalarAdapters, cursor)
        }
    }
}
