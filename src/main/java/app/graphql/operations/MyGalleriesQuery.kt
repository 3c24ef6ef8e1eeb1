/*
 * Describes a paged query for one owner's galleries, sorted by the given MyGalleriesSort. The
 * document requests a GalleryConnection and spreads nested fragments for page info, gallery cards,
 * their creators and cover photos. GalleriesAdapter turns the reply into GalleriesQueryData.
 * serializeVariables always writes the owner id and sort, writes cursor only when Present, and
 * writes showNude from a fixed Absent value. The cursor variable maps to after and pageSize to
 * first, while GQLPagination returns hasNextPage and endCursor for a later request.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Optional.Absent
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.GalleriesAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.MyGalleriesSort
import com.ixnoto.core.graphql.type.adapter.MyGalleriesSort_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

class MyGalleriesQuery(
    galleryOwnerLegacyId : String,
    sort : MyGalleriesSort,
    pageSize : Present<Int?>,
    cursor : Optional<String?>
) : Query<GalleriesQueryData> {
    public val galleryOwnerLegacyId: String
    public val sort: MyGalleriesSort
    public val pageSize: Optional<Int?>
    public val cursor: Optional<String?>
    public val showNude: Optional<Boolean?>
    /**
     * The $showNude default of true in this text is what the server applies when the variable is
     * omitted; serializeVariables hard-codes the same true, so the two must change together.
     */
    public override fun document(): String = "query MyGalleries(\$galleryOwnerLegacyId: ID!, \$sort: MyGalleriesSort!, \$pageSize: Int, \$cursor: String, \$showNude: Boolean = true ) { galleries(galleryOwnerLegacyId: \$galleryOwnerLegacyId, sort: \$sort, after: \$cursor, first: \$pageSize, showNude: \$showNude) { __typename ...GQLGalleriesList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLGalleryCard on Gallery { id: legacyId isLikedByMe name notSafeForWork editorsChoiceFlag privateToken galleryPrivacy: privacy publishedAt: lastPublishedAt publicSlug photos { totalCount } creator { __typename ...GQLCardUser } coverPhotos(excludeNude: true) { __typename ...GQLPhotoCover } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLGalleriesList on GalleryConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLGalleryCard } } totalCount }"

    public override fun name(): String = "MyGalleries"

    public override fun id(): String = "f012333f9b55770571a81d7351d6034262baf8c96651bd1a48eb9f475047ceb3"

    public override fun adapter(): ResponseAdapter<GalleriesQueryData> = Adapters.obj(GalleriesAdapter, false)

    public override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("galleryOwnerLegacyId")
        Adapters.ID.toJson(writer, customScalarAdapters, this@MyGalleriesQuery.galleryOwnerLegacyId)
        writer.name("sort")
        MyGalleriesSort_ResponseAdapter.toJson(writer, customScalarAdapters,
                this@MyGalleriesQuery.sort)
        // Checking Present rather than null keeps two cases apart: Absent omits the key, while
        // Present(null) writes "pageSize": null.
        if (this@MyGalleriesQuery.pageSize is Present) {
            writer.name("pageSize")
            Adapters.optional(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
                    this@MyGalleriesQuery.pageSize)
        }

        if (this@MyGalleriesQuery.cursor is Present) {
            writer.name("cursor")
            Adapters.optional(Adapters.NullableString).toJson(writer, customScalarAdapters,
                    this@MyGalleriesQuery.cursor)
        }

        // For instances built by this constructor, showNude is Absent, so the output depends only
        // on the adapter context flag: when set it writes showNude true, otherwise the key is left
        // out and the document default applies.
        if (this@MyGalleriesQuery.showNude is Present) {
            writer.name("showNude")
            Adapters.optional(Adapters.NullableBoolean).toJson(writer, customScalarAdapters,
                    this@MyGalleriesQuery.showNude)
        }else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // Absent value: send the query's declared default
            writer.name("showNude")
            Adapters.Boolean.toJson(writer, customScalarAdapters, true)
        }
    }

    /**
     * Compares all five variables including their Optional wrappers, so an Absent cursor and a
     * Present(null) cursor make unequal queries; hashCode folds in the same fields with factor 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyGalleriesQuery) return false
        if (galleryOwnerLegacyId != other.galleryOwnerLegacyId) return false
        if (sort != other.sort) return false
        if (pageSize != other.pageSize) return false
        if (cursor != other.cursor) return false
        if (showNude != other.showNude) return false
        return true
    }

    override fun hashCode(): Int {
        var result = galleryOwnerLegacyId.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + pageSize.hashCode()
        result = 31 * result + cursor.hashCode()
        result = 31 * result + showNude.hashCode()
        return result
    }

    override fun toString(): String =
        "MyGalleriesQuery(galleryOwnerLegacyId=$galleryOwnerLegacyId, sort=$sort, pageSize=$pageSize, cursor=$cursor, showNude=$showNude)"

    init {
        this.galleryOwnerLegacyId = galleryOwnerLegacyId
        this.sort = sort
        this.pageSize = pageSize
        this.cursor = cursor
        // Not a constructor parameter: fixed at Absent, so showNude is only ever omitted or sent
        // as the default.
        this.showNude = Absent
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
