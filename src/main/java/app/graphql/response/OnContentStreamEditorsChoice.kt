/*
 * Holds an optional selectedBy value; equality compares it, and the hash is its hash, or 0 when it
 * is null.
 */
package app.graphql.response

class OnContentStreamEditorsChoice(
    val selectedBy: app.graphql.response.SelectedBy?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnContentStreamEditorsChoice) return false

        if (selectedBy != other.selectedBy) return false

        return true
    }

    override fun hashCode(): Int {
        return selectedBy?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OnContentStreamEditorsChoice(selectedBy=$selectedBy)"
    }
}
