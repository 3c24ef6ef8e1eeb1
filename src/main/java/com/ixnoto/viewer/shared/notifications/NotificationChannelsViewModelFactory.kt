/*
 * Builds a NotificationChannelsViewModel for the fixed type and casts it to whatever class is
 * requested.
 */
package com.ixnoto.viewer.shared.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NotificationChannelsViewModelFactory(private val notificationType: NotificationChannelsViewModel.NotificationType): ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return NotificationChannelsViewModel(notificationType) as T
    }
}
