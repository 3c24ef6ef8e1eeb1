/*
 * Wraps the optional comments of a story. Instances are equal when their comments match, and
 * missing comments hash to 0.
 */
package app.graphql.operations

class OnStory(
    val comments: CommentsData?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnStory) return false
        val otherStory = other
        if (comments != otherStory.comments) return false
        return true
    }

    override fun hashCode(): Int = comments?.hashCode() ?: 0

    override fun toString(): String = "OnStory(comments=$comments)"
}
