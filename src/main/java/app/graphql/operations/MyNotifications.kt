/*
 * Paged notifications result, with optional page info and a nullable list of nullable edges.
 */
package app.graphql.operations

data class MyNotifications(
    val pageInfo: PageInfo6?,
    val edges: List<Edge6?>?,
)
