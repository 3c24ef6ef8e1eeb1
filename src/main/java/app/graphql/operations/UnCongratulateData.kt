/*
 * Mutation data carrying the nullable Boolean unCongratulate result; toString labels it Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class UnCongratulateData(
    val unCongratulate: Boolean?,
) : Data {
    override fun toString(): String = "Data(unCongratulate=$unCongratulate)"
}
