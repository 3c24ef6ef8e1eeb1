package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data as C_2

/**
 * The questsV2 value is nullable, so a missing result still builds this object.
 */
public data class QuestsV2Data(
  public val questsV2: Quests2?,
) : C_2 {
  override fun toString(): String = "Data(questsV2=$questsV2)"
}
