/*
 * Holds only a nullable total count of photos, labelled Photos in toString.
 */
package app.graphql.response

data class Photos3(
    val totalCount: Int?,
) {
    override fun toString(): String = "Photos(totalCount=$totalCount)"
}
