/*
 * Carries a required result and status pair as Apollo fragment data; toString labels it
 * GQLCopyrightAiData rather than with the class name.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType
import com.apollographql.apollo3.api.Fragment

data class CopyrightAiData2 (
  val result: AiDataResultType,
  val status: AiDataStatusType
) : Fragment.Data {
  override fun toString(): String = "GQLCopyrightAiData(result=${result}, status=${status})"
}
