/*
 * Describes the PhotoStories query, which pages through photo stories filtered by optional page
 * size, cursor, filters, owner and sort. For each edge it returns a story card with author, cover
 * photos and curator, plus page info for the next request. Every variable is an Optional, so any
 * can be left out and is then not sent at all. Apollo decodes the reply through
 * PhotoStoriesAdapter into PhotoStoriesData. equals, hashCode and toString cover all five
 * variables, so two queries differ when any variable differs, including Absent against
 * Present(null).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.PhotoStoriesAdapter
import com.ixnoto.core.graphql.type.QuasaTixSort
import com.ixnoto.core.graphql.type.StorySearchFilter
import com.ixnoto.core.graphql.type.adapter.QuasaTixSort_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.StorySearchFilter_InputAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class PhotoStoriesQuery(
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>,
    filter: Present<List<StorySearchFilter?>?>,
    val ownerId: Optional<String?>,
    val sort: Optional<QuasaTixSort?>
) : Query<PhotoStoriesData> {
    // The filter is always supplied by callers, but stored like the other optional variables.
    val filter: Optional<List<StorySearchFilter?>?> = filter

    override fun adapter(): ResponseAdapter<PhotoStoriesData> {
        return Adapters.objectAdapter(PhotoStoriesAdapter, false)
    }

    override fun document(): String {
        // pageSize and cursor map to the connection arguments first and after, and every variable
        // is declared nullable, matching the Optional<T?> types. To fetch a following page, reuse
        // the other variables and pass the endCursor returned by the GQLPagination fragment as
        // cursor.
        return "query PhotoStories(\$pageSize: Int, \$cursor: String, \$filter: [StorySearchFilter], \$ownerId: ID, \$sort: QuasaTixSort) { photoStories(first: \$pageSize, after: \$cursor, filters: \$filter, ownerId: \$ownerId, sort: \$sort) { __typename ...GQLQuasaTixList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLStoryCard on Story { id: legacyId canonicalPath headline fullStory isLikedByMe notSafeForWork createdBy { __typename ...GQLCardUser } comments { commentsAndRepliesTotalCount } featureDate photoCoversInStory: photosInStory { photoInfo { __typename ...GQLPhotoCover } } selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLQuasaTixList on QuasaTixConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLStoryCard } } }"
    }

    override fun id(): String {
        return "f29c917b96568baa3065b905918f60ed55ead71443d6de7fa153ab4cd168c38c"
    }

    override fun name(): String {
        return "PhotoStories"
    }

    // Only variables that were given a value are written.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (pageSize is Present) {
            writer.name("pageSize")
            // The key is written whenever the Optional is Present, even when the value inside is
            // null, so Present(null) sends an explicit entry while Absent sends none.
            Adapters.presentAdapter(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize as Present)
        }

        if (cursor is Present) {
            writer.name("cursor")
            Adapters.presentAdapter(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor as Present)
        }

        if (filter is Present) {
            writer.name("filter")
            // The adapter nesting mirrors the declared type [StorySearchFilter]: a nullable list
            // of nullable input objects, each written by StorySearchFilter_InputAdapter.
            Adapters.presentAdapter(Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.objectAdapter(
                StorySearchFilter_InputAdapter,
                false
            )))))
                .toJson(writer, customScalarAdapters, filter as Present)
        }

        if (ownerId is Present) {
            writer.name("ownerId")
            Adapters.presentAdapter(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, ownerId as Present)
        }

        if (sort is Present) {
            writer.name("sort")
            // sort is an enum value, written through QuasaTixSort_ResponseAdapter wrapped so that
            // a null value is accepted.
            Adapters.presentAdapter(Adapters.nullable(QuasaTixSort_ResponseAdapter))
                .toJson(writer, customScalarAdapters, sort as Present)
        }

    }


    /**
     * Optional values compare by state and content, so Absent never equals Present(null) for the
     * same variable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PhotoStoriesQuery) {
            return false
        }
        if (pageSize != other.pageSize) {
            return false
        }
        if (cursor != other.cursor) {
            return false
        }
        if (filter != other.filter) {
            return false
        }
        if (ownerId != other.ownerId) {
            return false
        }
        if (sort != other.sort) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the five variables in declaration order with multiplier 31, so reordering these
        // lines changes hash values but not equality.
        var result = pageSize.hashCode()
        result = 31 * result + cursor.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + sort.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhotoStoriesQuery(pageSize=$pageSize, cursor=$cursor, filter=$filter, ownerId=$ownerId, sort=$sort)"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
