/*
 * Query result root holding an optional myStats entry, printed as Data(myStats=...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class MyStatsData(
    val myStats: MyStats2?,
) : Query.Data {
    override fun toString(): String = "Data(myStats=$myStats)"
}
