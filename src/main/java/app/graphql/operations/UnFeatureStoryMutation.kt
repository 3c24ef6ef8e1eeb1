package app.graphql.operations

import app.graphql.adapter.UnFeatureStoryAdapter

data class UnFeatureStoryMutation(
    val storyId: String,
) : u1.z_2 {
    override fun a(): P.e_2 = u1.c_2.c(UnFeatureStoryAdapter, false)

    /**
     * storyId is sent as the GraphQL ID type, written as a plain string.
     */
    override fun b(): String = "mutation UnFeatureStory(\$storyId: ID!) { unFeatureStory(storyId: \$storyId) { legacyId } }"

    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        writer.a0("storyId")
        // The string adapter writes storyId unchanged as the ID value.
        u1.c_2.a.toJson(writer, customScalarAdapters, storyId)
    }

    override fun id(): String = "530b46215803698a3f80307f6da03c1c6970ba15e698e9c3f107a571f9719f5d"

    override fun name(): String = "UnFeatureStory"
}
