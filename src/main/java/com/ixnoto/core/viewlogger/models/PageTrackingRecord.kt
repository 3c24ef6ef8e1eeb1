/*
 * Models one page view as a record for the disk cache. The secondary constructor puts the page
 * details under "pageInfo" in a new data map, then adds the caller's event fields. Each instance
 * gets a random UUID id and a formatted creation timestamp.
 */
package com.ixnoto.core.viewlogger.models

import app.diskcache.Identifiable as TrackingRecord
import app.feed.images.DateFormats as DateFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.UUID

data class PageTrackingRecord(
        val action: String,
        val requestPath: String? = null,
        val membershipTier: String,
        val data: HashMap<String, Any>
) : TrackingRecord {

    constructor(
            action: String,
            requestPath: String? = null,
            membershipTier: String,
            extraEventData: HashMap<String, Any>,
            map: HashMap<String, Any>?
    ) : this(action, requestPath, membershipTier, HashMap<String, Any>().apply {
        set("pageInfo", map ?: HashMap<String, Any>())
        // Added after pageInfo is set, so an extraEventData key "pageInfo" replaces the page map.
        putAll(extraEventData)
    })

    internal var id: String = UUID.randomUUID().toString()
    override fun getId(): Any = id
    private val createdAt: String =
            DateFormatter.DATE_FORMAT_WITHOUT_MS_2.get().format(Calendar.getInstance().time)
}
