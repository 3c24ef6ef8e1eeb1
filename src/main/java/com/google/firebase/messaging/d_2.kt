package com.google.firebase.messaging

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The app's own notification-channel helpers (API 26+), merged under this name: [w] creates a
 * channel, [m] and [y] switch on its lights and vibration.
 */
object d_2 {

    @JvmStatic
    fun w(id: String, name: CharSequence): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun m(channel: NotificationChannel) {
        channel.enableLights(true)
    }

    @JvmStatic
    fun y(channel: NotificationChannel) {
        channel.enableVibration(true)
    }
}
