/*
 * Fragment data holding a required quality tier and AI status, neither nullable, printed under the
 * GQLQualityTierData label.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.QualityTierType
import com.apollographql.apollo3.api.Fragment

public data class QualityTierData2(
 val result: QualityTierType,
 val status: AiDataStatusType,
) : Fragment.Data {
 override fun toString(): String = "GQLQualityTierData(result=$result, status=$status)"}
