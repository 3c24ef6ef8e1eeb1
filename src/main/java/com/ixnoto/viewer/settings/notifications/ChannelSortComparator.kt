/*
 * Sorting channels with this puts them in the order the settings screen lists them. It compares
 * each channel's display order, looked up by the channel's name.
 */
package com.ixnoto.viewer.settings.notifications

import com.ixnoto.core.models.NotificationSubscriptionsV2.Channel
import com.ixnoto.core.models.Subscriptions

/** Orders push channels by their place in the settings list (Subscriptions' display order). */
class ChannelSortComparator : Comparator<Channel> {
    override fun compare(o1: Channel, o2: Channel): Int =
        Subscriptions.getDisplayOrderForChannel(o1.name).compareTo(Subscriptions.getDisplayOrderForChannel(o2.name))
}
