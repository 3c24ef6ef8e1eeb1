/*
 * Mutation result root with an optional unlikeResource entry, printed as Data(unlikeResource=...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class UnlikeResourceData(
    val unlikeResource: UnlikeResource?,
) : Mutation.Data {
    override fun toString(): String = "Data(unlikeResource=$unlikeResource)"
}
