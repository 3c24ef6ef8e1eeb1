/*
 * Pairs a version, which defaults to -1, with an enabled flag that defaults to false.
 */
package com.ixnoto.sdk.models

data class FeatureState(val version: Int = -1,
                        val isEnabled: Boolean = false)
