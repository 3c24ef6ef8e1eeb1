/*
 * Wraps one nullable inspirationPhotos value of type WrappedNode.
 */
package app.graphql.operations

data class OnQuest(
    val inspirationPhotos: WrappedNode?
)
