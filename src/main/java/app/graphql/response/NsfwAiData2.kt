/*
 * Carries a non-null AI result and status pair as Apollo fragment data, and toString prints it as
 * GQLNsfwAiData.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType

public data class NsfwAiData2(
  public val result: AiDataResultType,
  public val status: AiDataStatusType,
) : ResponseData {
  override fun toString(): String = "GQLNsfwAiData(result=$result, status=$status)"
}
