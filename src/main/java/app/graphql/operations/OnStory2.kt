/*
 * Holds a nullable Comments value. toString prints it under the label OnStory.
 */
package app.graphql.operations

data class OnStory2(
    val comments: Comments?
) {
    override fun toString(): String = "OnStory(comments=$comments)"
}
