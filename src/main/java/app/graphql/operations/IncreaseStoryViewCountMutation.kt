/*
 * Defines the IncreaseStoryViewCount GraphQL mutation, which sends slug and story id lists and
 * gets back IncreaseStoryViewCountData. The Apollo runtime takes the operation text, name and id
 * from the companion constants. It writes the variables object through serializeVariables and
 * parses the reply with the adapter built in adapter(). Both variables are Optional, so a caller
 * can leave either list out of the request entirely.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.adapter.IncreaseStoryViewCountAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class IncreaseStoryViewCountMutation(
    val slugs: Optional<List<String?>?>,
    val storyIds: Optional<List<String>?>,
) : Mutation<IncreaseStoryViewCountData> {
    override fun document(): String =
        OPERATION_DOCUMENT

    override fun name(): String =
        OPERATION_NAME

    override fun id(): String =
        OPERATION_ID

    override fun adapter():
                    ResponseAdapter<IncreaseStoryViewCountData> = Adapters.obj(IncreaseStoryViewCountAdapter, false)

    // Optional variables are only written when a value is present.
    override fun serializeVariables(writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters) {
        if (slugs is Present) {
            writer.name("slugs")
            // Slugs use a string adapter that allows null elements, matching [String] in the
            // document. storyIds below use the non-null StringAdapter, matching [ID!].
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.NullableStringAdapter)))
                    .toJson(writer, customScalarAdapters, slugs)
        }
        if (storyIds is Present) {
            writer.name("storyIds")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.StringAdapter)))
                    .toJson(writer, customScalarAdapters, storyIds)
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "f573d5b93e9b115137a8d4cb159ab8d7e347d86d5285ae7ee5a7d923fed64fe6"

        /**
         * The variable names and types here must match the keys written by serializeVariables,
         * $slugs and $storyIds, or the server will not bind them.
         */
        const val OPERATION_DOCUMENT: String =
                "mutation IncreaseStoryViewCount(\$slugs: [String], \$storyIds: [ID!]) { increaseStoryViewCount(slugs: \$slugs, storyIds: \$storyIds) }"

        const val OPERATION_NAME: String = "IncreaseStoryViewCount"
    }

    /**
     * The root field is named data and typed with the schema's Mutation type, not Query, because
     * this operation is a mutation.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
