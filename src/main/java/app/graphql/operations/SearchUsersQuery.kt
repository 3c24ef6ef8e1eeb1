/*
 * Describes the paged user search query. The search text is required, while pageSize, cursor and
 * sort are Optional values that are sent only when Present. serializeVariables writes the
 * variables in a fixed order, and adapter() reads the UserConnection reply into UserSearchData.
 * includeUserCover is not a property, but it is still written as true, mixed into the hash and
 * printed. The class is not a data class, so equals and hashCode are written by hand.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.UserSearchDataAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.UserSearchFilter
import com.ixnoto.core.graphql.type.UserSort
import com.ixnoto.core.graphql.type.adapter.UserSearchFilter_InputAdapter
import com.ixnoto.core.graphql.type.adapter.UserSort_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * pageSize and sort must be Optional.Present at construction but are stored with the wider
 * Optional type. cursor may be Absent, in which case no after value is sent.
 */
class SearchUsersQuery(
    val search: String,
    pageSize: Optional.Present<Int?>,
    sort: Optional.Present<UserSort?>,
    val cursor: Optional<String?>,
) : Query<UserSearchData> {

    // Filters are never set; includeUserCover is always sent as true.
    val filters: Optional<List<UserSearchFilter>?> = Optional.Absent
    /**
     * The constructor accepts only Present, so the Present checks on pageSize and sort in
     * serializeVariables always pass. A Present holding null goes through the nullable adapter and
     * is written as an explicit null.
     */
    val pageSize: Optional<Int?> = pageSize
    val sort: Optional<UserSort?> = sort

    override fun id(): String {
        return "8528b5cb821c2b54675c972f3965963eaf37603ede35c6e03f7877bc4d017aea"
    }

    override fun name(): String {
        return "SearchUsers"
    }

    override fun document(): String {
        // userSearch maps cursor to after and pageSize to first. The GQLUserExtendedDetails
        // fragment (coverPhotoUrl and type) is fetched only under @include(if: includeUserCover),
        // which this class always sends as true.
        return "query SearchUsers(${'$'}search: String!, ${'$'}includeUserCover: Boolean!, ${'$'}filters: [UserSearchFilter!], ${'$'}pageSize: Int, ${'$'}cursor: String, ${'$'}sort: UserSort) { userSearch(search: ${'$'}search, filters: ${'$'}filters, after: ${'$'}cursor, first: ${'$'}pageSize, sort: ${'$'}sort) { __typename ...GQLUsersList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLUserExtendedDetails on User { coverPhotoUrl type }  fragment GQLUsersList on UserConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserBasic ...GQLUserFollowers ...GQLUserExtendedDetails @include(if: ${'$'}includeUserCover) } } }"
    }

    override fun adapter(): ResponseAdapter<UserSearchData> {
        return Adapters.responseAdapter(UserSearchDataAdapter, false)
    }

    /**
     * Writes search and includeUserCover unconditionally, then each optional variable only when it
     * is Present. An Absent value leaves its key out of the JSON entirely rather than sending
     * null.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("search")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, search)
        writer.name("includeUserCover")
        Adapters.booleanAdapter.toJson(writer, customScalarAdapters, true)
        if (filters is Optional.Present) {
            writer.name("filters")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.responseAdapter(UserSearchFilter_InputAdapter, false))))
                .toJson(writer, customScalarAdapters, filters)
        }
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.nullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        if (cursor is Optional.Present) {
            writer.name("cursor")
            Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        if (sort is Optional.Present) {
            writer.name("sort")
            Adapters.present(Adapters.nullable(UserSort_ResponseAdapter)).toJson(writer, customScalarAdapters,
                sort)
        }
    }

    /**
     * Compares the values that are sent as variables, leaving out includeUserCover because it is
     * the same for every instance. Optional values differ when one is Absent and the other
     * Present, and otherwise compare by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchUsersQuery) {
            return false
        }
        return search == other.search &&
            filters == other.filters &&
            pageSize == other.pageSize &&
            cursor == other.cursor &&
            sort == other.sort
    }

    /**
     * Mixes the fields in the same order as equals, using the usual 31 multiplier. true.hashCode()
     * is a constant, so equal queries still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = search.hashCode()
        result = result * 31 + true.hashCode()
        result = result * 31 + filters.hashCode()
        result = result * 31 + pageSize.hashCode()
        result = result * 31 + cursor.hashCode()
        result = result * 31 + sort.hashCode()
        return result
    }

    /**
     * Prints includeUserCover=true literally, matching the constant written in serializeVariables.
     */
    override fun toString(): String {
        return "SearchUsersQuery(search=$search, includeUserCover=true, filters=$filters, pageSize=$pageSize, cursor=$cursor, sort=$sort)"
    }

    /**
     * Root field named data, typed as the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
