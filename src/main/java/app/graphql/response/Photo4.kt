/*
 * Holds one non-null legacyId string, printed as Photo(legacyId=...).
 */
package app.graphql.response

data class Photo4(
    val legacyId: String
) {
    override fun toString(): String = "Photo(legacyId=$legacyId)"
}
