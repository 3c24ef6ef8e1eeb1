/*
 * Describes the PageLikedFeaturedGalleries query, which pages through the caller's liked resources
 * with the filter fixed to FEATURED_GALLERIES. The three constructor values become the pageSize,
 * cursor and search variables. Absent values are left out of the JSON, and Present(null) values
 * are sent as explicit nulls. PageLikedResourceAdapter parses the response into
 * PageLikedResourceData. Equality, hashing and toString all cover the same three wrapped values.
 */
package app.graphql.operations

import app.graphql.adapter.PageLikedResourceAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.ixnoto.core.graphql.type.LikeSearchFilter
import com.ixnoto.core.graphql.type.adapter.LikeSearchFilter_InputAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * pageSize and search are typed Optional.Present, so they are sent on every call; only cursor can
 * be Optional.Absent.
 */
class PageLikedFeaturedGalleriesQuery(
    val pageSize: Optional.Present<Int?>,
    val search: Optional.Present<List<LikeSearchFilter>?>,
    val cursor: Optional<String?>
) : Query<PageLikedResourceData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<PageLikedResourceData> = PageLikedResourceAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Because pageSize is declared Present, this writes the key on every call, with null when
        // the wrapped value is null.
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, pageSize)
        }
        // When cursor is Absent the key is left out, so the server gets no after argument.
        // Present(null) instead writes "cursor": null.
        if (cursor is Optional.Present) {
            writer.name("cursor")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, cursor)
        }
        if (search is Optional.Present) {
            writer.name("search")
            // The adapter chain applies from the inside out: one filter object, a list of filters,
            // a nullable list, then the Present wrapper is unwrapped.
            LikeSearchFilter_InputAdapter.obj(false).list().nullable().present().toJson(writer, customScalarAdapters,
                search)
        }
    }

    /**
     * Compares the Optional wrappers themselves, so an Absent cursor and a Present(null) cursor
     * make unequal queries.
     */
    override fun equals(other: Any?): Boolean = other is PageLikedFeaturedGalleriesQuery
            && pageSize == other.pageSize
            && cursor == other.cursor
            && search == other.search

    /**
     * Combines the fields in the order equals checks them, using the usual multiply-by-31 step;
     * equal queries therefore hash alike.
     */
    override fun hashCode(): Int {
        var result = pageSize.hashCode()
        result = 31 * result + cursor.hashCode()
        result = 31 * result + search.hashCode()
        return result
    }

    override fun toString(): String = "PageLikedFeaturedGalleriesQuery(pageSize=$pageSize, cursor=$cursor, search=$search)"

    companion object {
        const val OPERATION_ID: String = "87e087d0c88075fc463899c486840d002e2b5dce162e7646755fb97becd9d0bc"

        /**
         * Requests pageSize gallery cards after the cursor, plus pagination info and totalCount.
         * The fragments name the card's creator, cover photo and selectedBy fields, and covers
         * exclude nude photos.
         */
        val QUERY_DOCUMENT: String = """
            query PageLikedFeaturedGalleries(${'$'}pageSize: Int, ${'$'}cursor: String, ${'$'}search: [LikeSearchFilter!]) { pageLikedResource(first: ${'$'}pageSize, after: ${'$'}cursor, filter: FEATURED_GALLERIES, search: ${'$'}search) { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLGalleryCard } } totalCount } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLGalleryCard on Gallery { id: legacyId isLikedByMe name notSafeForWork editorsChoiceFlag privateToken galleryPrivacy: privacy publishedAt: lastPublishedAt publicSlug photos { totalCount } creator { __typename ...GQLCardUser } coverPhotos(excludeNude: true) { __typename ...GQLPhotoCover } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }
            """.trimIndent()

        const val OPERATION_NAME: String = "PageLikedFeaturedGalleries"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
