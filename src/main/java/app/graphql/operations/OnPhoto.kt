/*
 * Photo-specific fields of a result, holding only a nullable comments fragment.
 */
package app.graphql.operations

data class OnPhoto (
    val comments: CommentsFragment?
)
