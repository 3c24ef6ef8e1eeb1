/*
 * Exposes a featured-photographer list as the items of a paged result.
 */
package com.ixnoto.network.models

import com.ixnoto.sdk.models.PagedResult
import com.ixnoto.sdk.models.User

class FeaturedPhotographersResult: PagedResult<User>() {

    lateinit var featuredPhotographers: List<User>

    /**
     * Reading items before featuredPhotographers is set throws
     * UninitializedPropertyAccessException.
     */
    override val items: List<User> get() = featuredPhotographers

}
