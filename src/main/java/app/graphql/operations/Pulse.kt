/*
 * Holds the highest pulse value of a photo, or null when none is given.
 */
package app.graphql.operations

data class Pulse(
    val highest: Double?,
)
