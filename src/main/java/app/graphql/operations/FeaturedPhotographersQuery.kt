/*
 * Describes the paged featured-photographers GraphQL query for Apollo, giving its id, name,
 * document text, variable writer and response adapter. serializeVariables writes up to four
 * arguments in a fixed order into the variables object, and any argument left out of the JSON
 * falls back to the defaults declared in the document. The reply's data object is parsed by
 * FeaturedPhotographersAdapter. To page, feed the endCursor from the returned page info back in as
 * cursor on the next call.
 */
package app.graphql.operations

import app.graphql.adapter.FeaturedPhotographersAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Paged featured-photographers query; Optional.Present arguments are written only when a value is present.
 */
data class FeaturedPhotographersQuery(
    val pageSize: Optional.Present<Int?>,
    val cursor: Optional<String?>,
    val ignoreDismissal: Optional.Present<Boolean>,
    val explorePage: Optional.Present<Boolean?>
) : Query<FeaturedPhotographersData2> {
    /**
     * Fixed operation id returned as is; it is not derived from the document at run time, so
     * editing the query text does not update it.
     */
    override fun id(): String = "b3035392fe3e3d3010e54b924da172e82f4ccd5c166ce50b425f387b9826c5de"

    override fun name(): String = "FeaturedPhotographers"

    /**
     * Full query text with all fragments inlined: each photographer card asks for up to four
     * profile photos with nudity excluded, plus a small avatar and a large one aliased as
     * largeAvatar, and legacyId is aliased to id; trimIndent strips the leading margin.
     */
    override fun document(): String = """
        query FeaturedPhotographers(${'$'}pageSize: Int, ${'$'}cursor: String, ${'$'}ignoreDismissal: Boolean! = false , ${'$'}explorePage: Boolean) { featuredPhotographers(first: ${'$'}pageSize, after: ${'$'}cursor, ignoreDismissal: ${'$'}ignoreDismissal, explorePage: ${'$'}explorePage) { __typename ...GQLFeaturedPhotographerList enabled } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLCardUser on User { id: legacyId displayName isBlockedByMe active crownFlag avatar { images(sizes: [SMALL]) { url } } followedBy { isFollowedByMe } membership { tier } type }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLCardPhotoCoverList on PhotoConnection { edges { node { __typename ...GQLPhotoCover } } pageInfo { __typename ...GQLPagination } }  fragment GQLUserCard on FeaturedPhotographer { photographer { __typename ...GQLCardUser city country membership { tier } photos(first: 4, privacy: PROFILE, excludeNude: true) { __typename ...GQLCardPhotoCoverList } userSetting { locationVisible } largeAvatar: avatar { images(sizes: [LARGE]) { url } } } }  fragment GQLFeaturedPhotographerList on FeaturedPhotographerConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLUserCard } } }
    """.trimIndent()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // pageSize becomes the first argument; because the document declares it as a nullable Int,
        // a present null value is accepted as well as a number such as 20.
        if (pageSize is Optional.Present) {
            writer.name("pageSize")
            Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
        }
        // Cursor is typed Optional, so the Optional.Present check decides whether it is written.
        if (cursor is Optional.Present) {
            // Leaving cursor absent asks for the first page; passing the previous endCursor, for
            // example Optional.Present("abc"), asks for the page after it.
            writer.name("cursor")
            Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
        }
        // The document declares ignoreDismissal as Boolean! = false, so the value written here
        // must be non-null, which is why the non-null BooleanAdapter is used.
        if (ignoreDismissal is Optional.Present) {
            writer.name("ignoreDismissal")
            Adapters.present(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, ignoreDismissal)
        } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
            // Writes the declared default value when no value was given
            writer.name("ignoreDismissal")
            // The literal false is not wrapped in Optional, so it goes through the plain adapter
            // rather than the present wrapper; it matches the = false default in the document.
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
        }
        // explorePage passes straight through to the field argument of the same name, and its
        // nullable Boolean allows true, false or null.
        if (explorePage is Optional.Present) {
            writer.name("explorePage")
            Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, explorePage)
        }
    }

    /**
     * Parses the data object of the response with FeaturedPhotographersAdapter into
     * FeaturedPhotographersData2.
     */
    override fun adapter(): Adapter<FeaturedPhotographersData2> = Adapters.obj(FeaturedPhotographersAdapter, false)

    /**
     * Root field named data, typed as the schema's Query type; the response fields are read
     * beneath it.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
