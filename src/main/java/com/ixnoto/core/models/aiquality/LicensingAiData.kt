/*
 * Holds a licensing AI result and status pair, both defaulting to UNKNOWN__; status can be
 * reassigned, while result is fixed at construction.
 */
package com.ixnoto.core.models.aiquality

import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType

data class LicensingAiData(
    val result: AiDataResultType = AiDataResultType.UNKNOWN__,
    var status: AiDataStatusType = AiDataStatusType.UNKNOWN__,
)
