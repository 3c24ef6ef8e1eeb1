/*
 * Holds the quest shortlist query result; quest is null when it is absent.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class QuestShortlistQueryData(
    val quest: Quest4?
) : Query.Data {
    override fun toString(): String = "Data(quest=$quest)"
}
