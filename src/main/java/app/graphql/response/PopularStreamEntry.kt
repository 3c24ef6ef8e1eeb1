/*
 * Holds the enteredAt string; toString prints it under the label OnContentStreamPopular.
 */
package app.graphql.response

data class PopularStreamEntry(
    val enteredAt: String,
) {
    override fun toString(): String = "OnContentStreamPopular(enteredAt=$enteredAt)"
}
