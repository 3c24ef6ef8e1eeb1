/*
 * Response data for the addCommentOnComment mutation, holding its non-null result.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class AddCommentOnCommentData(
    val addCommentOnComment: AddCommentOnComment,
) : Data {
    override fun toString(): String = "Data(addCommentOnComment=$addCommentOnComment)"
}
