/*
 * Holds a nullable string list, empty by default; its mutable status drives AiQualityData
 * progress.
 */
package com.ixnoto.core.models.aiquality

import com.ixnoto.core.graphql.type.AiDataStatusType

data class KeywordAiData(
	val result: List<String>? = listOf(),
	var status: AiDataStatusType = AiDataStatusType.UNKNOWN__
)
