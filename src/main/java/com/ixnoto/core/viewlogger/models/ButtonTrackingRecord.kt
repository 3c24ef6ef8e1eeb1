/*
 * Models one button click as a record for the disk cache. It keeps the action, an optional request
 * path, the membership tier, and a ButtonClickData holding the page, the button and extra details
 * as a Gson JSON tree. Each instance also gets a random id and a creation timestamp when it is
 * built.
 */
package com.ixnoto.core.viewlogger.models

import app.diskcache.Identifiable as TrackingRecord
import com.google.gson.Gson
import com.google.gson.JsonElement
import app.feed.images.DateFormats as DateFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.UUID

data class ButtonTrackingRecord(
        val action: String,
        val requestPath: String? = null,
        val membershipTier: String,
        val data: ButtonClickData
) : TrackingRecord {
    /**
     * Builds the ButtonClickData from page and button, and turns the optional map into a
     * JsonElement with Gson.
     */
    constructor(
            action: String,
            requestPath: String? = null,
            button: String,
            membershipTier: String,
            page: String,
            map: HashMap<String, Any>? = null
    ) : this(
            action,
            requestPath,
            membershipTier,
            // A missing map becomes a JSON null element
            ButtonClickData(page, button, Gson().toJsonTree(map))
    )

    /**
     * Not a constructor property, so data-class equals, hashCode and toString ignore it, and
     * copy() creates a new UUID.
     */
    internal var id: String = UUID.randomUUID().toString()
    override fun getId(): Any = id
    /**
     * Stamped once, when the object is constructed, with the formatter returned by get().
     */
    private val createdAt: String =
            DateFormatter.DATE_FORMAT_WITHOUT_MS_2.get().format(Calendar.getInstance().time)

    data class ButtonClickData(
            val page: String,
            val button: String,
            val buttonInfo: JsonElement?
    )
}
