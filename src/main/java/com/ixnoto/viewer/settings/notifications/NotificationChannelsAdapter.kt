/*
 * Lists notification channels as labeled switches, one row per channel, for either email or push
 * as set by notificationType. Rows are diffed on the email and push flags only. Binding a row sets
 * its label and helper text from Subscriptions, shows an error when the channel is listed in
 * errorNames, and sets the checked state from the flag that matches notificationType. Toggles go
 * to a ChannelSwitchListener built with the adapter, the row's position and its channel name.
 */
package com.ixnoto.viewer.settings.notifications

import app.recycler.ItemListAdapter
import app.recycler.ListDiffCallback
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.views.inputs.LabeledInputBase
import com.ixnoto.components.views.inputs.LabeledSwitch
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.core.models.Subscriptions
import com.ixnoto.viewer.R
import app.util.DensityUtils

class NotificationChannelsAdapter(
    ctx: Context,
    val notificationType: NotificationChannelsViewModel.NotificationType,
    val toggleChannelListener: (String, Boolean) -> Unit
) : ItemListAdapter(ctx, LabeledSwitch::class.java) {

    /**
     * These are compared against channel names at bind time and replaced whole by
     * updateDisabledChannels.
     */
    var errorNames = emptyList<String>()

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.createContentViewHolder(parent, viewType)
        // The 16 dp padding applies to the left and right sides only, with none at the top or
        // bottom.
        val padding = DensityUtils.dpToPx(16f)
        (holder.itemView as LabeledSwitch).setPadding(padding, 0, padding, 0)
        return holder
    }

    init {
        setDiffCallback(object : ListDiffCallback() {
            // Two channels count as equal in content while both flags match, whichever screen is
            // shown.
            override fun areContentsEqual(oldObject: Any?, newObject: Any?): Boolean {
                val c1 = oldObject as NotificationSubscriptionsV2.Channel
                val c2 = newObject as NotificationSubscriptionsV2.Channel
                return c1.emailEnabled == c2.emailEnabled &&
                        c1.pushEnabled == c2.pushEnabled
            }
        })
    }

    /** The loaded channels shown in place of the rows (the email screen's observer). */
    fun bind(channels: List<NotificationSubscriptionsV2.Channel>?) = updateItems(channels.orEmpty())

    /** The loading row below the channels while they load (the push screen's observer). */
    fun showLoading() = showFooter()

    fun hideLoading() = hideFooter()

    /** Marks the channels that the system settings switched off, with the error text. */
    fun updateDisabledChannels(channels: List<*>) {
        errorNames = channels.map { it.toString() }
        // Every row is redrawn, because any row's error mark may have changed.
        notifyDataSetChanged()
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView as LabeledSwitch
        // A null item gives the empty name, which still goes through both lookups.
        val channelName = (getItem(position) as NotificationSubscriptionsV2.Channel?)?.name.orEmpty()
        val displayText = Subscriptions.getDisplayNameForChannel(channelName, notificationType)
        val helperText = Subscriptions.getHelperTextForChannel(channelName, notificationType)
        // -1 from the lookup means there is no string resource, so setText is skipped.
        if(displayText == -1) {
        } else {
            itemView.setText(displayText)
        }
        // An error mark takes precedence, and the helper text is then not set.
        if (errorNames.contains(channelName)) {
            itemView.setError(R.string.notification_pref_email_error)
        } else if (helperText != -1) {
            itemView.setHelperText(helperText)
        }
        // Clearing the listener first keeps setChecked on a reused view from firing the listener
        // of an earlier row.
        itemView.setOnCheckedChangeListener(null)
        // A null item or a null flag shows as unchecked because of the == true comparison.
        itemView.setChecked(when (notificationType) {
            NotificationChannelsViewModel.NotificationType.EMAIL -> (getItem(position) as NotificationSubscriptionsV2.Channel?)?.emailEnabled == true
            NotificationChannelsViewModel.NotificationType.PUSH -> (getItem(position) as NotificationSubscriptionsV2.Channel?)?.pushEnabled == true
        })
        // The listener captures the position as it was at bind time.
        itemView.setOnCheckedChangeListener(ChannelSwitchListener(this, position, channelName))
    }
}
