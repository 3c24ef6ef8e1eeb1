/*
 * Records one tracked action with its page context, stamped at construction with a random id and a
 * formatted creation time. The secondary constructor takes flat page fields and turns the optional
 * map into a Gson JSON tree inside PageData.
 */
package com.ixnoto.core.viewlogger.models

import com.google.gson.Gson
import com.google.gson.JsonElement
import app.diskcache.Identifiable
import app.feed.images.DateFormats as PxDateUtils
import java.util.Calendar
import java.util.UUID

data class TrackingRecord(
    val action: String,
    val requestPath: String? = null,
    val membershipTier: String,
    val data: PageData
) : Identifiable {
    /**
     * Declared in the body, so id and createdAt are left out of equals, hashCode and toString, and
     * copy() builds a new object with a fresh id and timestamp.
     */
    internal var id: String = UUID.randomUUID().toString()
    val createdAt: String = PxDateUtils.formatter.get().format(Calendar.getInstance().time)

    constructor(
        action: String,
        requestPath: String? = null,
        button: String?,
        pageSession: String?,
        pageNumber: Int?,
        membershipTier: String,
        page: String,
        map: HashMap<String, Any>? = null
    ) : this(
        action,
        requestPath,
        membershipTier,
        PageData(
            page,
            button,
            pageSession,
            pageNumber,
            Gson().toJsonTree(map)
        )
    )

    // Exposes the generated record id through Identifiable.
    override fun getId(): Any = id

    data class PageData(
        val page: String,
        val button: String?,
        val pageSession: String?,
        val pageNumber: Int?,
        val pageInfo: JsonElement?
    )
}
