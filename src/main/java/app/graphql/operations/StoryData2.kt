/*
 * Query response root holding the nullable story result.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Represents StoryData object
 */
data class StoryData2(
    val story: StoryData3?,
) : Query.Data {
    /**
     * Prints with a Data prefix.
     */
    override fun toString(): String = "Data(story=$story)"
}
