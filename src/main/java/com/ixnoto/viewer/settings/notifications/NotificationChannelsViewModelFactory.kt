/*
 * Builds a NotificationChannelsViewModel with the given notification type for any requested class
 * and casts the result to T.
 */
package com.ixnoto.viewer.settings.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NotificationChannelsViewModelFactory(
    val notificationType: NotificationChannelsViewModel.NotificationType
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotificationChannelsViewModel( notificationType) as T

}
