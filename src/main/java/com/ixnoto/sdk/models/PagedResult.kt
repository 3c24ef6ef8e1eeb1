/*
 * Abstract base for one page of Identifiable items; Gson can fill the page counters from any of
 * the listed key names, and subclasses supply the items.
 */
package com.ixnoto.sdk.models

import app.diskcache.Identifiable
import com.google.gson.annotations.SerializedName

abstract class PagedResult<out T : Identifiable>(
        @SerializedName(value = "current_page", alternate = ["page"]) val currentPage: Int = 0,
        @SerializedName(value = "total_pages", alternate = ["friends_pages", "followers_pages"]) val totalPages: Int = 0,
        val totalItems: Int = 0) {

    abstract val items: List<T>

    /**
     * Page 2 of 3 gives true; the defaults of 0 and 0 give false.
     */
    open fun hasMoreItems() = currentPage < totalPages

    open fun totalItems() = totalItems
}
