/*
 * Holds a Boolean result; only its mutable status feeds AiQualityData completion.
 */
package com.ixnoto.core.models.aiquality

import com.ixnoto.core.graphql.type.AiDataStatusType

data class HumanAiData(
	val result: Boolean = false,
	var status: AiDataStatusType = AiDataStatusType.UNKNOWN__
)
