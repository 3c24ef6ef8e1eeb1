/*
 * Wraps AnalyticsTracker so a caller can build one Event value and log it. The tracker receives
 * the object type first, then the class name and data, with null last.
 */
package com.ixnoto.viewer.discover.photos.views

import analytics.AnalyticsTracker

/** The discover cards' analytics: one event of a kind of object, from a view class, with its data. */
object Analytics {
    data class Event(val className: String, val objectType: String, val data: Map<String, String>)

    @JvmStatic
    fun logEvent(event: Event) = AnalyticsTracker.logEvent(event.objectType, event.className, event.data, null)
}
