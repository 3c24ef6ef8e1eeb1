/*
 * Wraps the user that Gson reads from the next_featured_photographer JSON field.
 */
package com.ixnoto.sdk.models

import com.google.gson.annotations.SerializedName

internal data class FeaturedPhotographerResult(
    @field:SerializedName("next_featured_photographer") val user: User
)
