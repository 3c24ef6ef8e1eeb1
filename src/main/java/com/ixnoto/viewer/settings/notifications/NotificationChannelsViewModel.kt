/*
 * Loads the notification channels for either push or email and exposes them, along with the
 * device's push-permission state, as live data. Construction starts the fetch: the repository's
 * channels are filtered to the supported ones of this type, ordered, and published as loading,
 * then success or error. Toggling a channel sends a one-flag update and swaps the returned channel
 * into the current list by name. All subscriptions go into one CompositeDisposable that is cleared
 * with the model, and the extra members at the end are alternate names for the same two live data
 * objects and two actions.
 */
package com.ixnoto.viewer.settings.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel

import app.core.AppGlobals as App
import utils.ErrorLogger

import com.ixnoto.core.models.NotificationSubscriptionsV2.Channel
import com.ixnoto.core.models.Subscriptions
import com.ixnoto.core.rest.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import app.viewer.callbacks.AppLiveData

import repository.NotificationRepository

class NotificationChannelsViewModel(
    val notificationType: NotificationType
) : ViewModel() {

    /**
     * This is declared above init, like the two live data fields, so all three exist before init
     * calls fetchNotificationSubscriptions. Moving init above them would make the fetch touch
     * uninitialized fields.
     */
    private var disposables = CompositeDisposable()

    val subscriptionsResult = AppLiveData<Resource<List<Channel>>>()

    val pushDisabledLevelResult = AppLiveData<Pair<PushDisabledLevel, List<String>>>()

    init {
        fetchNotificationSubscriptions()
    }

    override fun onCleared() {
        // Clearing disposes pending requests, so their callbacks no longer write to the live data
        // after the model is gone.
        disposables.clear()
    }

    fun fetchNotificationSubscriptions() {
        subscriptionsResult.value = Resource.loading(null)
        val emailChannels = Subscriptions.getSupportedEmailChannels()
        val pushChannels = Subscriptions.getSupportedPushChannels()
        val subscription = NotificationRepository.instance
            .getNotificationSubscriptions(notificationType == NotificationType.EMAIL)
            .subscribeOn(Schedulers.io())
            .flatMapIterable { it.channels }
            .filter {
                when (notificationType) {
                    // A channel is kept only if the flag for this type is non-null and its name is
                    // in that type's supported list, so every kept name has an index of at least 0
                    // in the sort below.
                    NotificationType.PUSH -> it.pushEnabled != null && pushChannels.contains(it.name)
                    NotificationType.EMAIL -> it.emailEnabled != null && emailChannels.contains(it.name)
                }
            }
            .sorted { o1, o2 ->
                val channels = when (notificationType) {
                    NotificationType.PUSH -> pushChannels
                    NotificationType.EMAIL -> emailChannels
                }
                // Channels are ordered by their position in the supported list. With pushChannels
                // [a, b, c], comparing c to a gives 2 - 0 = 2, so a comes first.
                channels.indexOf(o1?.name) - channels.indexOf(o2?.name)
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { filteredChannels ->
                    if (notificationType == NotificationType.PUSH) {
                        // Push channels follow their configured display order
                        filteredChannels.sortBy { channel ->
                            Subscriptions.getDisplayOrderForChannel(channel?.name ?: "")
                        }
                    }

                    // For push, the display-order sort replaces the supported-list order. sortBy
                    // is stable, so channels with equal display order keep their supported-list
                    // order.
                    subscriptionsResult.value = Resource.success(filteredChannels)
                },
                {
                    ErrorLogger.logException(it)
                    subscriptionsResult.value = Resource.error(null)
                }
            )

        disposables.add(subscription)

        if (notificationType == NotificationType.PUSH) {
            // The disabled level is computed only for push, and again on every fetch or refresh.
            updatePushDisabledLevel()
        }
    }

    fun updatePushDisabledLevel() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                val notificationManager = App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // On Android O and later, each channel switched off has IMPORTANCE_NONE. Its id
                // stays in the list even when the level turns out to be GLOBAL.
                val channelsDisabled = notificationManager.notificationChannels
                    .filter { it.importance == NotificationManager.IMPORTANCE_NONE }
                    .map { it.id }

                // The app-wide switch wins: the level is GLOBAL if notifications are off entirely,
                // otherwise CHANNEL if any channel is off, otherwise NONE.
                val disabledLevel = if (!notificationManager.areNotificationsEnabled()) {
                    PushDisabledLevel.GLOBAL
                } else {
                    when {
                        channelsDisabled.isNotEmpty() -> PushDisabledLevel.CHANNEL
                        else -> PushDisabledLevel.NONE
                    }
                }

                pushDisabledLevelResult.value = Pair(disabledLevel, channelsDisabled)
            }

            else -> {
                // Before O there are no channels, so only the app-wide switch decides between NONE
                // and GLOBAL, and the list is empty.
                val notificationManager = NotificationManagerCompat.from(App.context)
                val pushDisabledLevel = when (notificationManager.areNotificationsEnabled()) {
                    true -> PushDisabledLevel.NONE
                    false -> PushDisabledLevel.GLOBAL
                }
                pushDisabledLevelResult.value = Pair(pushDisabledLevel, listOf())
            }
        }
    }

    fun toggleChannel(channelName: String, isEnabled: Boolean) {
        // Only the flag for this type is set and the other stays null, so the update carries a
        // single change.
        val channel = Channel(
            name = channelName,
            emailEnabled = if (notificationType == NotificationType.EMAIL) isEnabled else null,
            pushEnabled = if (notificationType == NotificationType.PUSH) isEnabled else null
        )

        // No observeOn is applied, so both callbacks run on the io scheduler, which is why they
        // post instead of setting the value.
        val subscription = NotificationRepository.instance
            .updateNotificationSubscription(channel)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { updatedChannel ->
                    subscriptionsResult.postValue(
                        Resource.success(
                            subscriptionsResult.value?.data?.map {
                                // The returned channel replaces each entry with the same name. If
                                // no list has been loaded yet, data is null and the success
                                // carries null.
                                if (it?.name == updatedChannel?.name) {
                                    updatedChannel
                                } else {
                                    it
                                }
                            }?.toList()
                        )
                    )
                },
                {
                    ErrorLogger.logException(it)
                    // The current resource is reused with its state switched to ERROR and its list
                    // untouched. If nothing has been published yet, nothing is posted.
                    subscriptionsResult.value?.apply {
                        state = Resource.Status.ERROR
                        subscriptionsResult.postValue(this)
                    }
                })

        disposables.add(subscription)
    }

    enum class PushDisabledLevel {
        GLOBAL,
        CHANNEL,
        NONE;

        /** The push screen's names of the levels (PushNotificationsObserver). */
        companion object {
            @JvmField val COMPLETELY_DISABLED = GLOBAL
            @JvmField val PARTIALLY_DISABLED = CHANNEL
        }
    }

    /** The channels' state under the names the two screens observe it by. */
    val stateLiveData get() = subscriptionsResult
    /**
     * Both getters return the same object, so observers of either one see identical values.
     */
    val channelsResponse get() = subscriptionsResult

    /** The push screen's warning: the disabled level and the channels switched off. */
    val messageLiveData get() = pushDisabledLevelResult

    /** The retry of the error state, and the refresh after the system settings were shown. */
    fun refresh() = fetchNotificationSubscriptions()
    fun refreshSubscriptions() = fetchNotificationSubscriptions()

    /** A channel's switch: the email screen's and the push screen's names of [toggleChannel]. */
    fun setChannelEnabled(channelName: String, isEnabled: Boolean) = toggleChannel(channelName, isEnabled)
    fun updateNotificationSubscription(channelName: String, isEnabled: Boolean) = toggleChannel(channelName, isEnabled)

    enum class NotificationType {
        PUSH,
        EMAIL
    }
}
