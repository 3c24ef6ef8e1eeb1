/*
 * Handles a channel row's switch. It rebuilds that channel in the adapter with only the flag for
 * the adapter's notification type changed, then reports the toggle through the adapter's
 * toggleChannelListener.
 */
package com.ixnoto.viewer.settings.notifications

import android.widget.CompoundButton
import com.ixnoto.core.models.NotificationSubscriptionsV2

class ChannelSwitchListener(
        private val adapter: NotificationChannelsAdapter, private val position: Int, private val channelName: String
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(switch: CompoundButton?, checked: Boolean) {
        val channel = adapter.getItem(position) as NotificationSubscriptionsV2.Channel?

        var pushEnabled = channel?.pushEnabled
        var emailEnabled = channel?.emailEnabled
        // If the row has no channel, both flags stay null and the name becomes empty.
        val name = channel?.name.orEmpty()

        when (adapter.notificationType) {
            NotificationChannelsViewModel.NotificationType.EMAIL -> emailEnabled = checked
            NotificationChannelsViewModel.NotificationType.PUSH -> pushEnabled =
                checked
        }

        // The new Channel object replaces the old one in place at the same position.
        adapter.items[position] = NotificationSubscriptionsV2.Channel(name, emailEnabled, pushEnabled)
        val channels = adapter.toggleChannelListener
        // This reports the name given to the constructor, not the name read from the item.
        channels.invoke(this.channelName, checked)

    }
}
