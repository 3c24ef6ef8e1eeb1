/*
 * Holds a keyword together with its probability score.
 */
package com.ixnoto.core.models

data class AiDataKeyword(
    val keyword: String,
    val probability: Double,
)
