/*
 * Pairs one AI-suggested keyword with the probability given for it.
 */
package com.ixnoto.sdk.models

data class AiDataKeyword(val keyword: String, val probability: Double)
