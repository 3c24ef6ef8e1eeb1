/*
 * Holds a single enteredAt string; toString labels it OnContentStreamFresh.
 */
package app.graphql.response

data class ContentStreamFresh(val enteredAt: String) {
    override fun toString(): String = "OnContentStreamFresh(enteredAt=$enteredAt)"
}
