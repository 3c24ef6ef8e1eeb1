/*
 * Holds the decoded story field of a query result; the nullable story is the only value used by
 * equals, hashCode and toString, and a null story hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class StoryData(
        val story: Story2?,
): Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryData) return false

        if (story != other.story) return false

        return true
    }

    override fun hashCode(): Int {
        return story.hashCode()
    }

    override fun toString(): String {
        return "Data(story=$story)"
    }
}
