/*
 * Feature flag state; defaults give version -1 and disabled.
 */
package com.ixnoto.core.models

data class FeatureState(
    val version: Int = -1,
    val isEnabled: Boolean = false,
)
