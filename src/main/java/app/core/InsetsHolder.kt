/*
 * Chains four intent hooks: openIntent calls launchIntent, which calls onIntentLaunch, which calls
 * onIntentReady, and that does nothing by default. Overriding one hook catches calls made to it
 * and to every hook before it.
 */
package app.core

import android.content.Intent

/**
 * The screen that opens the intents which a deep link, a card or a notification resolves to.
 * Implementers override one of the spellings below; the others lead to it.
 */
interface InsetsHolder {

    fun openIntent(intent: Intent) = launchIntent(intent)

    fun launchIntent(intent: Intent) = onIntentLaunch(intent)

    fun onIntentLaunch(intent: Intent) = onIntentReady(intent)

    fun onIntentReady(intent: Intent) {}
}
