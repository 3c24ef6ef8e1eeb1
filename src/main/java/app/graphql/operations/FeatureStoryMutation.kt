package app.graphql.operations

import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Data
import app.graphql.Mutation
import api.ResponseAdapter
import app.graphql.adapter.FeatureStoryQueryAdapter
import json.JsonWriter

/**
 * Single-field mutation; storyId maps to an ID! variable, so it is serialized as a plain string.
 */
data class FeatureStoryMutation(
    val storyId: String,
) : Mutation<Data> {
    /**
     * Must stay in step with DOCUMENT; editing the query text without updating this id breaks
     * lookup by id.
     */
    override fun id(): String = "dcaba4e57cd47be2ae2933a10296e1ec72e0b2f17690a11f3808faf88aec0d92"

    override fun name(): String = "FeatureStory"

    override val document: String
        get() = DOCUMENT

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("storyId")
        // Non-optional, so it is written unconditionally; an empty string is still sent.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, storyId)
    }

    override fun adapter(): ResponseAdapter<Data> = Adapters.objectAdapter(FeatureStoryQueryAdapter, false)

    private companion object {
        const val DOCUMENT: String =
            "mutation FeatureStory(\$storyId: ID!) { featureStory(storyId: \$storyId) { legacyId } }"
    }
}
