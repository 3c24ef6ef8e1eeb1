/*
 * Describes the PhotoAwards query, which fetches one page of a user's photo awards plus their
 * total count. The Apollo client reads the document, name and id from the companion constants,
 * writes the variables through serializeVariables and parses the reply with the adapter returned
 * by adapter().
 */
package app.graphql.operations

import app.graphql.adapter.PhotoAwardsForUserAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class PhotoAwardsQuery(val page: Optional<Int?>, val userId: String, val pageSize: Optional<Int?>) : Query<PhotoAwardsData> {

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    /**
     * An Absent optional is left out of the variables object entirely, while Present(null) is
     * written as an explicit null; userId is required and is always written last.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (page is Present){
            writer.name("page").apply {
                Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, this@PhotoAwardsQuery.page)
            }
        }

        if (pageSize is Present){
            writer.name("pageSize").apply {
                Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, this@PhotoAwardsQuery.pageSize)
            }
        }
        writer.name("userId").apply {
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, this@PhotoAwardsQuery.userId)
        }
    }

    override fun adapter(): Adapter<PhotoAwardsData> = Adapters.obj(PhotoAwardsForUserAdapter,false)

    /**
     * Mixes the three fields by multiplying by 31, for example page, pageSize and userId hashes of
     * 1, 2 and 3 give (1*31+2)*31+3 = 1026; overflow wraps silently.
     */
    override fun hashCode(): Int = (page.hashCode() * 31 + pageSize.hashCode()) * 31 + userId.hashCode()

    override fun toString(): String = "PhotoAwardsQuery(page=$page, pageSize=$pageSize, userId=$userId)"

    companion object {
        val OPERATION_ID = "2980604a2a26afc6ada7c7107465161410bf25bb3f14ebc0e3cc33128323de78"

        /**
         * The $pageSize variable feeds the field's size argument, and the cover fragment asks for
         * a single image size per photo.
         */
        val OPERATION_DOCUMENT = "query PhotoAwards(\$page: Int, \$pageSize: Int, \$userId: ID!) { photoAwardsForUser(page: \$page, size: \$pageSize, userId: \$userId) { edges { __typename ...GQLPhotoAward } totalCount } }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLPhotoAward on PhotoAward { photo { __typename ...GQLPhotoCover } quest { legacyId title } winningTime }"

        val OPERATION_NAME = "PhotoAwards"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
