/*
 * Wraps the nullable following field; toString prints the name OnUser.
 */
package app.graphql.operations

data class OnUser2(
    val following: Following?,
) {
    override fun toString(): String = "OnUser(following=$following)"
}
