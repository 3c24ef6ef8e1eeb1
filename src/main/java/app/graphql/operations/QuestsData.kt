/*
 * Operation result that carries the optional quests field, printed under the label Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Operation

data class QuestsData(
    val quests: Quests?
) : Operation.Data {
    override fun toString(): String = "Data(quests=$quests)"
}
