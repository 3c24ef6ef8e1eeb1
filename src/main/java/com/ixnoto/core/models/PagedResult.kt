/*
 * Base for paged responses: subclasses supply the items, while Gson fills the page counters from
 * any listed JSON key, and hasMoreItems compares those counters.
 */
package com.ixnoto.core.models

import com.google.gson.annotations.SerializedName
import app.diskcache.Identifiable

abstract class PagedResult<T : Identifiable>(
    @SerializedName(value = "current_page", alternate = ["page"])
    val currentPage: Int = 0,
    @SerializedName(value = "total_pages", alternate = ["friends_pages", "followers_pages"])
    val totalPages: Int = 0,
    var totalItems: Int = 0,
    var extras: Map<String, Any>? = null,
) {
    open fun extras() = extras

    abstract val items: List<T>?

    open fun hasMoreItems(): Boolean = currentPage < totalPages

    open fun totalItems() = totalItems
}
