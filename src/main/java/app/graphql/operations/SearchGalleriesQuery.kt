/*
 * Runs a gallery search for a text term, with optional filters, sort order and cursor paging, and
 * parses the GQLGalleriesList reply through GallerySearchAdapter into GallerySearchData. Each
 * result edge carries a GQLGalleryCard with creator, cover photos and selection data, and the
 * connection also reports totalCount and pageInfo. serializeVariables writes the variables in
 * declaration order: search is always written, and the others only when they are Optional.Present.
 */
package app.graphql.operations

import app.graphql.adapter.GallerySearchAdapter
import com.ixnoto.core.graphql.type.adapter.GallerySearchFilter_InputAdapter
import com.ixnoto.core.graphql.type.adapter.GallerySort_ResponseAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.ixnoto.core.graphql.type.GallerySearchFilter
import com.ixnoto.core.graphql.type.GallerySort

/**
 * search is a plain non-null String, matching String! in the query. That is why c() writes it
 * every time, without the Optional.Present check.
 */
data class SearchGalleriesQuery(
    val search: String,
    val filters: Optional<List<GallerySearchFilter>?>,
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    val sort: Optional<GallerySort?>,
) : Query<GallerySearchData> {
    override fun name(): String = "SearchGalleries"

    override fun id(): String = "0a62f4e1363b3e352e4134fa7dae35cfcc58e9b910f827193bf7f7a3746cccce"

    /**
     * The selection uses aliases, so the response keys are id, galleryPrivacy and publishedAt
     * instead of legacyId, privacy and lastPublishedAt, and the adapter has to read those aliased
     * names. coverPhotos always passes excludeNude: true, independent of any variable.
     */
    override fun document(): String =
        "query SearchGalleries(\$search: String!, \$filters: [GallerySearchFilter!], \$pageSize: Int, \$cursor: String, \$sort: GallerySort) { gallerySearch(search: \$search, filters: \$filters, sort: \$sort, after: \$cursor, first: \$pageSize) { __typename ...GQLGalleriesList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLGalleryCard on Gallery { id: legacyId isLikedByMe name notSafeForWork editorsChoiceFlag privateToken galleryPrivacy: privacy publishedAt: lastPublishedAt publicSlug photos { totalCount } creator { __typename ...GQLCardUser } coverPhotos(excludeNude: true) { __typename ...GQLPhotoCover } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLGalleriesList on GalleryConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLGalleryCard } } totalCount }"

    override fun adapter(): Adapter<GallerySearchData> = Adapters.obj(GallerySearchAdapter, false)

    /**
     * For example, search "cats" with pageSize Present(20) and the rest Absent writes only the
     * search and pageSize entries, with the values cats and 20.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("search")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, search)
        // Each filter is written as a JSON object by GallerySearchFilter_InputAdapter, inside a
        // list that can itself be null, which matches [GallerySearchFilter!].
        if (filters is Optional.Present) {
            writer.name("filters")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.obj(GallerySearchFilter_InputAdapter, false))))
                .toJson(writer, customScalarAdapters, filters)
        }
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        // The sort enum is written with the enum's response adapter, wrapped as nullable so that
        // Present(null) becomes JSON null.
        if (sort is Optional.Present) {
            writer.name("sort")
            Adapters.present(Adapters.nullable(GallerySort_ResponseAdapter)).toJson(writer, customScalarAdapters, sort)
        }
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
