/*
 * Holds notification settings per channel, each keyed by its name for Identifiable; email and push
 * flags default to false when omitted.
 */
package com.ixnoto.network.models

import app.diskcache.Identifiable

data class NotificationSubscriptionsV2(
    val channels: List<Channel>
) {
    data class Channel(
        val name: String,
        val emailEnabled: Boolean? = false,
        val pushEnabled: Boolean? = false
    ): Identifiable {
        override fun getId(): String = name
    }
}
