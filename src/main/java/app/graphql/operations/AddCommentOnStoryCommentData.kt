/*
 * Holds a mutation's response data as one non-null addCommentOnStoryComment value. Equality,
 * hashCode and toString all depend on that value alone, so two instances with equal payloads are
 * interchangeable.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

class AddCommentOnStoryCommentData(
    val addCommentOnStoryComment: AddCommentOnStoryComment,
) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddCommentOnStoryCommentData) return false
        val otherData = other
        if (addCommentOnStoryComment != otherData.addCommentOnStoryComment) return false
        return true
    }

    override fun hashCode(): Int = addCommentOnStoryComment.hashCode()

    override fun toString(): String = "Data(addCommentOnStoryComment=$addCommentOnStoryComment)"
}
