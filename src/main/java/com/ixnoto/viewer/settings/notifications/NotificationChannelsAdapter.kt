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
import density.DensityUtils

class NotificationChannelsAdapter(
    ctx: Context,
    val notificationType: NotificationChannelsViewModel.NotificationType,
    val toggleChannelListener: (String, Boolean) -> Unit
) : ItemListAdapter<NotificationSubscriptionsV2.Channel, LabeledInputBase, RecyclerView.ViewHolder>(ctx, LabeledSwitch::class.java) {

    var errorNames = emptyList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val padding = DensityUtils.dpToPx(16f)
        (holder.itemView as LabeledSwitch).setPadding(padding, 0, padding, 0)
        return holder
    }

    init {
        // Items count as unchanged when both flags match, so a rename alone triggers no rebind.
        diffCallback = object : ListDiffCallback() {
            override fun areContentsEqual(oldObject: Any, newObject: Any): Boolean {
                val c1 = oldObject as NotificationSubscriptionsV2.Channel
                val c2 = newObject as NotificationSubscriptionsV2.Channel
                return c1.emailEnabled == c2.emailEnabled &&
                        c1.pushEnabled == c2.pushEnabled
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView as LabeledSwitch
        // A missing item gives an empty name, which then matches no entry in errorNames.
        val channelName = getItem(position)?.name.orEmpty()
        val displayText = Subscriptions.getDisplayNameForChannel(channelName, notificationType)
        val helperText = Subscriptions.getHelperTextForChannel(channelName, notificationType)
        // -1 means no display text is known for the channel, and the row keeps its existing text.
        if(displayText == -1) {
        } else {
            itemView.setText(displayText)
        }
        // An error takes priority over helper text; a row in errorNames shows only the error.
        if (errorNames.contains(channelName)) {
            itemView.setError(R.string.notification_pref_email_error)
        } else if (helperText != -1) {
            itemView.setHelperText(helperText)
        }
        // The listener is cleared before setChecked so that recycling a row does not fire a toggle
        // for the old state.
        itemView.setOnCheckedChangeListener(null)
        itemView.setChecked(when (notificationType) {
            NotificationChannelsViewModel.NotificationType.EMAIL -> getItem(position)?.emailEnabled == true
            NotificationChannelsViewModel.NotificationType.PUSH -> getItem(position)?.pushEnabled == true
        })
        // The listener captures the bound position, so it must be rebound whenever the row is
        // rebound.
        itemView.setOnCheckedChangeListener(ChannelSwitchListener(this, position, channelName))
    }
}
