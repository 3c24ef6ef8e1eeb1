/*
 * Holds one tracked page or button event, defaulting action to PAGE_VIEWED, and returns id from
 * getId to satisfy Identifiable.
 */
package com.ixnoto.core.viewlogger.models

import com.ixnoto.core.graphql.type.EventTrackingActionType
import app.diskcache.Identifiable

data class PageAndButtonRecord (
    val action: EventTrackingActionType = EventTrackingActionType.PAGE_VIEWED,
    val createAt: String,
    val data: String,
    @get:JvmName("id") val id: String,
    val membershipTier: String,
    val requestPath: String
) : Identifiable {
    override fun getId(): Any = id
}
