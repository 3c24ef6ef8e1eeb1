/*
 * Loads a user's notification channel subscriptions for either email or push, keeps only channels
 * that have a flag for that type and appear in the supported list, orders them by that list, and
 * publishes the result as a Resource in channelsLiveData. For push it also reads system
 * notification settings and publishes whether they are blocked app-wide, per channel, or not at
 * all. Toggling a channel sends a one-flag update and swaps the returned channel into the current
 * list. Every request is held in one CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.ixnoto.viewer.shared.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import com.ixnoto.network.models.NotificationSubscriptionsV2
import com.ixnoto.sdk.models.Subscriptions
import com.ixnoto.sdk.models.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import j.j.i6.AppContext
import j.j.i6.AppLiveData
import j.j.i6.Logger
import j.j.m6.a.GalleryService
import j.j.m6.d.Resource

class NotificationChannelsViewModel(val notificationType: NotificationType) : ViewModel() {
    private val disposables = CompositeDisposable()

    val channelsLiveData = AppLiveData<Resource<List<NotificationSubscriptionsV2.Channel>>>()
    val pushDisabledLevelLiveData = AppLiveData<Pair<PushDisabledLevel, List<String>>>()

    init {
        // Fetching starts at construction, so observers first see the loading state.
        fetchNotificationSubscriptions()
    }

    fun fetchNotificationSubscriptions() {
        channelsLiveData.value = Resource.loading(null)

        val emailChecklist = Subscriptions.getSupportedEmailChannels()
        val pushChecklist = Subscriptions.getSupportedPushChannels()

        // The boolean asks for email subscriptions when true and push ones when false.
        disposables.add(GalleryService.getInstance()
            .getSubscriptions(notificationType == NotificationType.EMAIL, User.getCurrentUser()?.id.toString())
            .subscribeOn(Schedulers.io())
            .flatMapIterable { it.channels }
            .filter { channel ->
                when (notificationType) {
                    NotificationType.EMAIL -> {
                        // Channels whose flag for this type is null are dropped, as are names
                        // missing from the supported list.
                        channel.emailEnabled != null && emailChecklist.contains(channel.name)
                    }
                    NotificationType.PUSH -> {
                        channel.pushEnabled != null && pushChecklist.contains(channel.name)
                    }
                }
            }
            .sorted { left, right ->
                // Keep the order in which the supported channels are listed
                val (leftIndex, rightIndex) = when (notificationType) {
                    NotificationType.EMAIL -> {
                        Pair(emailChecklist.indexOf(left?.name), emailChecklist.indexOf(right?.name))
                    }
                    NotificationType.PUSH -> {
                        Pair(pushChecklist.indexOf(left?.name), pushChecklist.indexOf(right?.name))
                    }
                }
                // Because filtering kept only listed names, indexOf is never -1; with the list [a,
                // b, c], comparing b to a gives 1 - 0 = 1, so a comes first.
                leftIndex - rightIndex
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                channelsLiveData.value = Resource.success(response)
            }, { err ->
                Logger.error(err)
                // Failure replaces the Resource with null data, so a list loaded earlier is no
                // longer exposed.
                channelsLiveData.value = Resource.error(null)
            })
        )
        // Push blocking state is re-read on every fetch.
        if (notificationType == NotificationType.PUSH) {
            updatePushDisabledLevel()
        }
    }

    fun updatePushDisabledLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels set to IMPORTANCE_NONE are the ones blocked in system settings.
            val blockedChannelIds = notificationManager.notificationChannels.filter {
                it.importance == NotificationManager.IMPORTANCE_NONE
            }.map {
                it.id
            }
            val level = when {
                // The app-wide check wins, so GLOBAL is reported even when some channels are also
                // blocked.
                !notificationManager.areNotificationsEnabled() -> PushDisabledLevel.GLOBAL
                blockedChannelIds.isNotEmpty() -> PushDisabledLevel.CHANNEL
                else -> PushDisabledLevel.NONE
            }
            pushDisabledLevelLiveData.value = Pair(level, blockedChannelIds)
        } else {
            // Below API 26 there are no channels, so only the app-wide switch is read and the id
            // list is empty.
            val enabled = NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled()
            pushDisabledLevelLiveData.value = Pair(if (enabled) PushDisabledLevel.NONE else PushDisabledLevel.GLOBAL, emptyList())
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun updateChannelSubscription(channelName: String, isEnabled: Boolean) {
        // Only the flag for this ViewModel's type is set; the other stays null.
        val channel = NotificationSubscriptionsV2.Channel(
            channelName,
            emailEnabled = if (notificationType == NotificationType.EMAIL) isEnabled else null,
            pushEnabled = if (notificationType == NotificationType.PUSH) isEnabled else null
        )
        disposables.add(GalleryService.getInstance()
            .updateSubscription(channel)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val updatedChannels = channelsLiveData.value?.data?.map { channel ->
                    if (channel?.name == response?.name) response else channel
                }?.toMutableList()
                // postValue is needed because this callback runs on the io thread; with no list
                // loaded yet, the success carries null data.
                channelsLiveData.postValue(Resource.success(updatedChannels))
            }, { err ->
                Logger.error(err)
                // The existing Resource is changed to ERROR in place and reposted, so its list
                // stays as it was.
                channelsLiveData.value?.let { response ->
                    response.status = Resource.Status.ERROR
                    channelsLiveData.postValue(response)
                }
            })
        )
    }

    enum class NotificationType {
        PUSH, EMAIL
    }

    enum class PushDisabledLevel {
        GLOBAL, CHANNEL, NONE
    }
}
