/*
 * Describes the FeatureStory mutation. serializeVariables writes the single required storyId, the
 * client sends DOCUMENT or the fixed id() string, and adapter() reads the reply through
 * FeatureStoryQueryAdapter into FeatureStoryData.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.FeatureStoryQueryAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class FeatureStoryMutation(
    val storyId: String,
) : Mutation<FeatureStoryData> {
    override fun id(): String = "dcaba4e57cd47be2ae2933a10296e1ec72e0b2f17690a11f3808faf88aec0d92"

    override fun name(): String = "FeatureStory"

    override fun document(): String = DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // storyId fills the non-null ID! variable, so it is written on every call, even when it is
        // empty.
        writer.name("storyId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, storyId)
    }

    override fun adapter(): ResponseAdapter<FeatureStoryData> = Adapters.objectAdapter(FeatureStoryQueryAdapter, false)

    private companion object {
        const val DOCUMENT: String =
            "mutation FeatureStory(\$storyId: ID!) { featureStory(storyId: \$storyId) { legacyId } }"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
