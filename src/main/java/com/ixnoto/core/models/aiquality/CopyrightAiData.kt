/*
 * Holds a result with a mutable status, which AiQualityData.setError may mark ERROR.
 */
package com.ixnoto.core.models.aiquality

import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType

data class CopyrightAiData(
	val result: AiDataResultType = AiDataResultType.UNKNOWN__,
	var status: AiDataStatusType = AiDataStatusType.UNKNOWN__
)
