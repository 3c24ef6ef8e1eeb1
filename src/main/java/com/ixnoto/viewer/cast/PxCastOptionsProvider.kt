/*
 * Builds the Cast framework's session settings. Its media notification opens FocusViewActivity,
 * and media controls go through the framework's own media intent receiver with a media session
 * turned on. Saved sessions are resumed and reconnection is on. No extra session providers are
 * added.
 */
package com.ixnoto.viewer.cast

import android.content.Context

import com.ixnoto.viewer.photodetail.FocusViewActivity

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class PxCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(FocusViewActivity::class.java.name)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
            .setNotificationOptions(notificationOptions)
            .setMediaSessionEnabled(true)
            .build()

        // The receiver application keeps running when a session ends, and remote-to-local playback
        // transfer is turned off.
        return CastOptions.Builder()
            .setReceiverApplicationId("")
            .setSupportedNamespaces(ArrayList())
            .setStopReceiverApplicationWhenEndingSession(false)
            .setLaunchOptions(LaunchOptions())
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setVolumeDeltaBeforeIceCreamSandwich(0.05f.toDouble())
            .setRemoteToLocalEnabled(false)
            .build()
    }

    /**
     * Returning null adds no session providers to the framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }
}
