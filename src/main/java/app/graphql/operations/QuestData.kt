/*
 * Top-level data holding an optional quest result, printed as Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class QuestData(
    val quest: Quest2?,
) : Data {
    override fun toString(): String = "Data(quest=$quest)"
}
