/*
 * Holds a nullable story under the generic Operation.Data interface.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Operation.Data

data class StoryData5(
        val story: Story4?
) : Data {
    override fun toString(): String = "Data(story=$story)"
}
