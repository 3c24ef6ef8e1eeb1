/*
 * Pairs a quality tier result with an AI status, both UNKNOWN__ by default; status stays
 * reassignable.
 */
package com.ixnoto.core.models.aiquality

import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.QualityTierType

data class QualityTierData(
    val result: QualityTierType = QualityTierType.UNKNOWN__,
    var status: AiDataStatusType = AiDataStatusType.UNKNOWN__
)
