/*
 * Pairs a photo id, defaulting to -1, with a mutable remainTimes counter.
 */
package com.ixnoto.core.models.aiquality

data class AiScanTask(
	val photoId: Int = -1,
	var remainTimes: Int = 0
)
