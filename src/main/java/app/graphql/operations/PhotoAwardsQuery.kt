package app.graphql.operations

import app.graphql.adapter.PhotoAwardsForUserAdapter

data class PhotoAwardsQuery(val page: app.graphql.G_2<Int?>, val userId: String, val pageSize: app.graphql.G_2<Int?>) : app.graphql.H_2 {

    override fun b(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        // Only present values are written; an absent page is left out of the variables entirely,
        // so the server applies its default.
        if (page is app.graphql.F_2<*>){
            writer.a0("page").apply {
                u1.c_2.d(u1.c_2.h).B(writer, customScalarAdapters, this@PhotoAwardsQuery.page)
            }
        }

        if (pageSize is app.graphql.F_2<*>){
            writer.a0("pageSize").apply {
                u1.c_2.d(u1.c_2.h).B(writer, customScalarAdapters, this@PhotoAwardsQuery.pageSize)
            }
        }
        // userId is required by the document (ID!), so it is always written.
        writer.a0("userId").apply {
            u1.c_2.a.toJson(writer, customScalarAdapters, this@PhotoAwardsQuery.userId)
        }
    }

    override fun a(): P.e_2<*> = u1.c_2.c(PhotoAwardsForUserAdapter,false)

    /**
     * Mixes all three fields with the 31 multiplier, consistent with equality over the same
     * fields.
     */
    override fun hashCode(): Int = (page.hashCode() * 31 + pageSize.hashCode()) * 31 + userId.hashCode()

    override fun toString(): String = "PhotoAwardsQuery(page=$page, pageSize=$pageSize, userId=$userId)"

    companion object {
        /**
         * Must stay in step with the document, since the id identifies this exact text to the
         * server.
         */
        val OPERATION_ID = "2980604a2a26afc6ada7c7107465161410bf25bb3f14ebc0e3cc33128323de78"

        /**
         * The document maps pageSize to the field's size argument; renaming one side breaks the
         * request.
         */
        val OPERATION_DOCUMENT = "query PhotoAwards(\$page: Int, \$pageSize: Int, \$userId: ID!) { photoAwardsForUser(page: \$page, size: \$pageSize, userId: \$userId) { edges { __typename ...GQLPhotoAward } totalCount } }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLPhotoAward on PhotoAward { photo { __typename ...GQLPhotoCover } quest { legacyId title } winningTime }"

        val OPERATION_NAME = "PhotoAwards"
    }
}
