/*
 * Query response data holding one quest result, which may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class QuestData2(
        val quest: Quest3?
) : Data {
    override fun toString(): String = "Data(quest=$quest)"
}
