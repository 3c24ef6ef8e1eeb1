/*
 * Handles the view model's network results, with the action chosen by index. Fetch failures report
 * the exception and publish an error state. A successful update swaps the changed channel into the
 * current list. An update failure marks the existing state and republishes it. A loaded list is
 * sorted for PUSH and then published as success. The payload type differs by branch, so callers
 * must pair each index with the matching payload.
 */
package com.ixnoto.viewer.settings.notifications

import app.core.AppGlobals
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.core.rest.StateResult

class ViewModelCallback(
        private val viewModel: NotificationChannelsViewModel,
        private val index: Int
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (index) {

            // Fetch subscription error
            0 -> {
                AppGlobals.reportException(payload as Throwable)

                viewModel.stateLiveData.value = StateResult.error(null)
            }

            // Updated notification subscription
            1 -> {
                val channel = payload as NotificationSubscriptionsV2.Channel
                // The current state's extra is taken as the list to patch, so the update depends
                // on a list already having been loaded.
                val state = viewModel.stateLiveData.value

                val channels: List<NotificationSubscriptionsV2.Channel>? =
                        state?.extra?.map {
                            // Entries are matched by name. With no match the list comes back
                            // unchanged, and with no state the channels are null.
                            if (it?.name == channel?.name) {
                                channel
                            } else {
                                it
                            }
                        }

                // postValue delivers the value asynchronously, while the other success and error
                // branches set value directly.
                viewModel.stateLiveData.postValue(
                        StateResult.success(channels?.toList())
                )
            }

            // Update subscription error
            2 -> {
                AppGlobals.reportException(payload as Throwable)

                val state = viewModel.stateLiveData.value
                if (state != null) {
                    // The same StateResult object is changed in place and posted again, so it
                    // keeps its channel list. Nothing is posted when there is no state yet.
                    state.state = 5
                    viewModel.stateLiveData.postValue(state)
                }
            }

            // Loaded notification subscriptions
            else -> {
                val channels = payload as MutableList<NotificationSubscriptionsV2.Channel>?

                if (viewModel.notificationType == NotificationChannelsViewModel.NotificationType.PUSH && channels != null && channels.size > 1) {
                    channels.sortWith(ChannelSortComparator())
                }

                viewModel.stateLiveData.value = StateResult.success(channels)
            }
        }
    }
}
