/*
 * Describes the PageLikedMoodGalleries query, which pages through liked resources restricted to
 * mood galleries. Every variable is optional and is written only when Present.
 * PageLikedResourceAdapter2 turns the reply into PageLikedData. Each edge node is read as a
 * GQLMoodGalleryCard, with its cover photo, title, like state and creator.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.PageLikedResourceAdapter2
import com.ixnoto.core.graphql.type.LikeSearchFilter
import com.ixnoto.core.graphql.type.adapter.LikeSearchFilter_InputAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * search may be Present(null), which sends an explicit null, unlike Absent, which omits the key.
 */
data class PageLikedMoodGalleriesQuery(
    val pageSize: Optional<Int>,
    val cursor: Optional<String>,
    val search: Optional<List<LikeSearchFilter>?>,
) : Query<PageLikedData> {
    override fun adapter(): ResponseAdapter<PageLikedData> = Adapters.responseAdapter(PageLikedResourceAdapter2, false)

    /**
     * The filter argument is fixed to MOOD_GALLERY in the text, so callers cannot change the
     * resource kind through variables. search is a list of non-null LikeSearchFilter inputs.
     */
    override fun document(): String = "query PageLikedMoodGalleries(\$pageSize: Int, \$cursor: String, \$search: [LikeSearchFilter!]) { pageLikedResource(first: \$pageSize, after: \$cursor, filter: MOOD_GALLERY, search: \$search) { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLMoodGalleryCard } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLPhotoLargeCover on Photo { id: legacyId width height notSafeForWork images(sizes: [34]) { webpUrl size } }  fragment GQLMoodGalleryCard on MoodGallery { id: legacyId canonicalPath cover { __typename ...GQLPhotoLargeCover } description isLikedByMe photosNumber title createdBy { id: legacyId isBlockedByMe } }"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        if (pageSize is Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.intAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        // cursor is typed as a non-null String but is written through the nullable string adapter,
        // which accepts any String value.
        if (cursor is Present) {
            writer.name("cursor")
            Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        // The adapters nest outward: each filter goes through the input adapter, list wraps them,
        // nullable lets Present(null) write a JSON null, and present unwraps the Optional. For
        // example, Present(listOf(a, b)) writes a two-element JSON array of filter objects.
        if (search is Present) {
            writer.name("search")
            Adapters.present(
                Adapters.nullable(
                    Adapters.list(Adapters.responseAdapter(LikeSearchFilter_InputAdapter, false)),
                ),
            ).toJson(writer, customScalarAdapters, search)
        }
    }

    /**
     * Fixed operation identifier. Keep it in step with document() if the query text is edited.
     */
    override fun id(): String = "611bd27786e5db2122ffc8e2023c89a59d0a70e8b3752bec206264b6ca576df7"

    override fun name(): String = "PageLikedMoodGalleries"

    /**
     * The compiled field tree starts from the schema's Query type, under the name data.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
