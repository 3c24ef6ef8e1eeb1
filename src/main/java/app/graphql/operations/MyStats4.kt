/*
 * Holds an optional topGear value; toString prints it under the name MyStats.
 */
package app.graphql.operations

data class MyStats4(
    val topGear: TopGear?,
) {
    override fun toString(): String = "MyStats(topGear=$topGear)"
}
