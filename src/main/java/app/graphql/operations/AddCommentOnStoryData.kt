package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data as C_2

/**
 * Response data for adding a story comment; the payload is non-null.
 */
data class AddCommentOnStoryData(
    val addCommentOnStory: AddCommentOnStory
) : C_2 {
    override fun toString(): String = "Data(addCommentOnStory=$addCommentOnStory)"
}
