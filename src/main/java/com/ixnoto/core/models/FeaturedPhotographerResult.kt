/*
 * Wraps the user Gson reads from the next_featured_photographer JSON field.
 */
package com.ixnoto.core.models

import com.google.gson.annotations.SerializedName as JsonField

data class FeaturedPhotographerResult(
    @field:JsonField("next_featured_photographer")
    val user: User,
)
