/*
 * Root query data holding a nullable Story3. Equality compares the story, a null story hashes to
 * 0, and toString prints it under a Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

class StoryData4(
    val story: Story3?,
) : Query.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryData4) return false
        val otherData = other
        if (story != otherData.story) return false
        return true
    }

    override fun hashCode(): Int = story?.hashCode() ?: 0

    override fun toString(): String = "Data(story=$story)"
}
