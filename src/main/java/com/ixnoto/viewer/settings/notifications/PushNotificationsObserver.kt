package com.ixnoto.viewer.settings.notifications

import android.view.View
import androidx.lifecycle.Observer
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.settings.notifications.NotificationChannelsViewModel.PushDisabledLevel
import app.ui.messages.Snackbars

/**
 * Observer used by [PushNotificationsFragment].
 *
 * - [kind] 0 observes the [StateResult] of the notification channels and updates the adapter,
 *   the error state and the error snackbar.
 * - Any other [kind] observes a [Pair] of [PushDisabledLevel] and the disabled channels:
 *     - COMPLETELY_DISABLED shows the push warning message.
 *     - PARTIALLY_DISABLED hands the disabled channels to the adapter and shows the push warning message.
 *     - Anything else clears the disabled channels and hides the push warning message.
 */
class PushNotificationsObserver(
    private val fragment: PushNotificationsFragment,
    private val kind: Int,
) : (Any?) -> Unit, Observer<Any?> {

    override fun onChanged(value: Any?) = invoke(value)


    override fun invoke(value: Any?) {
        when (kind) {
            // The cast accepts null, so a null value reaches the when below and falls to its else
            // branch; a value of another type throws ClassCastException.
            0 -> onChannelsResult(value as StateResult<*>?)
            else -> onPushDisabledLevel(value as Pair<*, *>?)
        }
    }

    private fun onChannelsResult(result: StateResult<*>?) {
        // A null result or unknown state lands in else and throws, so every StateResult.State must
        // be handled here.
        when (result?.state) {
            StateResult.State.LOADING -> fragment.adapter.showLoading()
            StateResult.State.SUCCESS -> {
                fragment.adapter.hideLoading()
                fragment.adapter.setItems(result!!.data as List<*>)
            }
            StateResult.State.ERROR -> {
                // With nothing shown yet the full-screen error replaces the list; once items exist
                // they stay and only a snackbar reports the failure.
                if (fragment.adapter.items.isEmpty()) {
                    fragment.binding.recyclerView.showErrorState()
                } else {
                    fragment.adapter.setItems(result!!.data as List<*>)
                    val view = fragment.requireView()
                    // -2: shown until dismissed
                    Snackbars.makeFromResourceId(view, 2131951786, -2).show()
                }
                // Runs in both error branches so the loading indicator never stays up after a
                // failure.
                fragment.adapter.hideLoading()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun onPushDisabledLevel(pair: Pair<*, *>?) {
        // A null pair leaves level null, which falls to else and clears any warning.
        val level = pair?.first as PushDisabledLevel?
        val disabledChannels = pair?.second as List<*>?
        when (level) {
            PushDisabledLevel.COMPLETELY_DISABLED -> {
                fragment.binding.pushWarningMessageTitleTextView.text =
                    fragment.context?.getString(2131952968)
                fragment.binding.pushWarningMessageLayout.visibility = View.VISIBLE
            }
            PushDisabledLevel.PARTIALLY_DISABLED -> {
                // Without a channel list the adapter keeps its previous disabled set, yet the
                // warning is still shown.
                if (disabledChannels != null) {
                    fragment.adapter.updateDisabledChannels(disabledChannels)
                }
                fragment.binding.pushWarningMessageTitleTextView.text =
                    fragment.context?.getString(2131952966)
                fragment.binding.pushWarningMessageLayout.visibility = View.VISIBLE
            }
            else -> {
                // Clearing here keeps channels from staying marked disabled after push is turned
                // back on.
                fragment.adapter.updateDisabledChannels(emptyList<String>())
                fragment.binding.pushWarningMessageLayout.visibility = View.GONE
            }
        }
    }
}
