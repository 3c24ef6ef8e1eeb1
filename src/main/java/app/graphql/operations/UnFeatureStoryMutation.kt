/*
 * Describes the UnFeatureStory GraphQL mutation. A story id is written as an ID variable, and
 * UnFeatureStoryAdapter parses the reply, which selects only legacyId, into UnFeatureStoryData.
 */
package app.graphql.operations

import app.graphql.adapter.UnFeatureStoryAdapter
import com.apollographql.apollo3.api.Mutation
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class UnFeatureStoryMutation(
    val storyId: String,
) : Mutation<UnFeatureStoryData> {
    override fun adapter(): Adapter<UnFeatureStoryData> = Adapters.obj(UnFeatureStoryAdapter, false)

    override fun document(): String = "mutation UnFeatureStory(\$storyId: ID!) { unFeatureStory(storyId: \$storyId) { legacyId } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("storyId")
        // GraphQL ID values are serialized as JSON strings, so the plain string adapter writes
        // storyId unchanged.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, storyId)
    }

    /**
     * Fixed operation identifier that is not computed from document(), so editing the query text
     * leaves it unchanged.
     */
    override fun id(): String = "530b46215803698a3f80307f6da03c1c6970ba15e698e9c3f107a571f9719f5d"

    override fun name(): String = "UnFeatureStory"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
