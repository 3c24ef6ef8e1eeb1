/*
 * Query response data wrapping a nullable questsV2 field, printed under the Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

public data class QuestsV2Data(
  public val questsV2: Quests2?,
) : Query.Data {
  override fun toString(): String = "Data(questsV2=$questsV2)"
}
