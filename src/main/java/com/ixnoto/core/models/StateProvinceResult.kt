package com.ixnoto.core.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Keys "Canada" and "United States" are the serialized names; both lists default to empty but may
 * still be null.
 */
data class StateProvinceResult(
    @b_2("Canada") val canada: List<LocationNode>? = arrayListOf(),
    @b_2("United States") val unitedStates: List<LocationNode>? = arrayListOf(),
)
