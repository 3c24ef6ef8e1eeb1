/*
 * Holds location nodes that Gson reads from the "Canada" and "United States" JSON keys.
 */
package com.ixnoto.core.models

import com.google.gson.annotations.SerializedName

data class StateProvinceResult(
    @SerializedName("Canada") val canada: List<LocationNode>? = arrayListOf(),
    @SerializedName("United States") val unitedStates: List<LocationNode>? = arrayListOf(),
)
