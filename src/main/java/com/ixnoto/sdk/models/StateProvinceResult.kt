/*
 * Holds LocationNode lists whose JSON keys are the country names Canada and United States.
 * SerializedName is needed because a key contains a space.
 */
package com.ixnoto.sdk.models

import com.google.gson.annotations.SerializedName

data class StateProvinceResult(
    @SerializedName("Canada")
    val canada: List<LocationNode>? = ArrayList(),

    @SerializedName("United States")
    val unitedStates: List<LocationNode>? = ArrayList()
)
