/*
 * Wraps one optional PhotoNode2 as a single edge of a connection.
 */
package app.graphql.response
import app.graphql.operations.PhotoNode2

data class Edge(val node: PhotoNode2?)
