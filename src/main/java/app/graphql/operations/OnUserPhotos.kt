/*
 * Carries an optional photos result. toString labels the class OnUser instead.
 */
package app.graphql.operations

data class OnUserPhotos(
    val photos: Photos2?,
) {
    override fun toString(): String = "OnUser(photos=$photos)"
}
