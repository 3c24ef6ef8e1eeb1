/*
 * Pairs a nullable title result with a reassignable status defaulting to UNKNOWN__.
 */
package com.ixnoto.core.models.aiquality

import com.ixnoto.core.graphql.type.AiDataStatusType

data class TitleAiData(
    val result: String? = null,
    var status: AiDataStatusType = AiDataStatusType.UNKNOWN__
)
