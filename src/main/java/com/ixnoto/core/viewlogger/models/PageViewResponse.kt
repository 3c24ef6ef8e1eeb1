/*
 * Holds an event id together with an error message that may be null.
 */
package com.ixnoto.core.viewlogger.models

data class PageViewResponse(
        val eventId: String,
        val error: String?
)
