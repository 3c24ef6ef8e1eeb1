/*
 * Holds one nullable totalCount integer.
 */
package app.graphql.response

data class Photos(
    val totalCount: Int?
)
