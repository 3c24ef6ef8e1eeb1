package app.graphql.operations

/**
 * Represents StoryData object
 */
data class StoryData2(
    val story: StoryData3?,
) : app.graphql.C_2 {
    /**
     * The printed name is "Data", not "StoryData2", so the numeric suffix never appears in logs.
     */
    override fun toString(): String = "Data(story=$story)"
}
