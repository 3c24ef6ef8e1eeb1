/*
 * Wraps the non-null result of the add-comment-on-story mutation as Apollo mutation data, printed
 * under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class AddCommentOnStoryData(
    val addCommentOnStory: AddCommentOnStory
) : Mutation.Data {
    override fun toString(): String = "Data(addCommentOnStory=$addCommentOnStory)"
}
