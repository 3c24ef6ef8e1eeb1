/*
 * Binds notification channels to labeled switch rows for one notification type, push or email,
 * chosen at construction. Each row shows the channel's display name, then either a
 * disabled-channel error or the channel's helper text, and a switch set from the flag for that
 * type. A switch change replaces the row's Channel with one carrying the new flag, then reports
 * the channel name and value to the listener. setDisabledChannels marks the listed channels and
 * rebinds every row.
 */
package com.ixnoto.viewer.shared.notifications

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.adapters.ItemDiffCallback
import app.common.adapters.base.ItemViewAdapter
import com.ixnoto.network.models.NotificationSubscriptionsV2.Channel
import com.ixnoto.sdk.models.Subscriptions
import com.ixnoto.ui.inputs.LabeledSwitch
import com.ixnoto.viewer.R
import app.util.DensityUtils

class NotificationChannelsAdapter constructor(
        val context: Context?,
        val notificationType: NotificationChannelsViewModel.NotificationType,
        val toggleChannelListener: (channel: String, newEnabledValue: Boolean) -> Unit
) : ItemViewAdapter<Channel, LabeledSwitch>(LabeledSwitch::class.java, context) {
    /**
     * Names of channels that show the disabled error instead of helper text. An empty list means
     * no channel is marked.
     */
    private var disabledChannels: List<String> = emptyList()

    init {
        setDiffCallback(object : ItemDiffCallback<Channel>(){
            override fun areContentsTheSame(oldObject: Channel, newObject: Channel): Boolean {
                // Only the two flags are compared. A change to either flag, even the one this type
                // does not show, counts as changed content.
                return oldObject.emailEnabled == newObject.emailEnabled && oldObject.pushEnabled == newObject.pushEnabled
            }
        })
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateChildViewHolder(parent, viewType).also {
            DensityUtils.dpToPx(16.0f).let { margin ->
                (it.itemView as LabeledSwitch).setPadding(margin, 0, margin, 0)
            }
        }
    }

    fun setDisabledChannels(disabledChannels: List<String>) {
        this.disabledChannels = disabledChannels
        // Every row is rebound because any row's error state may have changed.
        notifyDataSetChanged()
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val switch = (holder.itemView as LabeledSwitch)

        val channelName = getItem(position).name
        val displayName = Subscriptions.getDisplayNameForChannel(channelName)
        val helperText = Subscriptions.getHelperTextForChannel(channelName)

        with(switch) {
            // A value of -1 means no display name resource is known, and setText is skipped.
            if (displayName != -1) setText(displayName)

            if (disabledChannels.contains(channelName)) {
                setError(R.string.push_settings_disabled)
            } else if (helperText != -1) {
                setHelperText(helperText)
            } else {
                // A recycled row drops the error or helper text of the channel it showed before.
                setHelperText(null as String?)
            }

            // The old listener is cleared first. Otherwise setting isChecked for this binding
            // would fire the toggle callback left over from the row's previous channel.
            setOnCheckedChangeListener(null)
            // A null flag shows as off.
            isChecked = when (notificationType) {
                NotificationChannelsViewModel.NotificationType.PUSH -> getItem(position).pushEnabled ?: false
                NotificationChannelsViewModel.NotificationType.EMAIL -> getItem(position).emailEnabled ?: false
            }

            setOnCheckedChangeListener { _, isChecked ->
                val item = getItem(position)
                // Only the flag for this adapter's type takes the new value, and the other flag is
                // copied. Example: with the EMAIL type, emailEnabled false and pushEnabled true,
                // switching on gives Channel(name, true, true).
                val newItem = Channel(
                        item.name,
                        emailEnabled = when (notificationType) {
                            NotificationChannelsViewModel.NotificationType.PUSH -> item.emailEnabled
                            NotificationChannelsViewModel.NotificationType.EMAIL -> isChecked
                        },
                        pushEnabled = when (notificationType) {
                            NotificationChannelsViewModel.NotificationType.PUSH -> isChecked
                            NotificationChannelsViewModel.NotificationType.EMAIL -> item.pushEnabled
                        }
                )

                // The list is changed in place with no notify call, so the row is not rebound. The
                // switch already shows the new state.
                items[position] = newItem

                toggleChannelListener(channelName, isChecked)
            }
        }
    }
}
