/*
 * Lists notification channels, each holding nullable email and push flags that default to false.
 */
package com.ixnoto.core.models

import app.diskcache.Identifiable

data class NotificationSubscriptionsV2(
    val channels: List<Channel>
) {
    data class Channel(
        val name: String,
        val emailEnabled: Boolean? = false,
        val pushEnabled: Boolean? = false
    ) : Identifiable {
        /**
         * The channel name serves as the id, so two channels with one name share an id.
         */
        override fun getId(): String = name
    }
}
