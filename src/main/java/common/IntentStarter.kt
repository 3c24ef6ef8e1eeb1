/*
 * Routes the InsetsHolder callback onIntentReady to startIntent, so an implementer supplies only
 * that one method to receive the intents that deep links resolve to.
 */
package common

import android.content.Intent
import app.core.InsetsHolder

/**
 * A screen that starts the intents a deep link resolves to (app.dispatch.ActionHandler for the
 * quests screens): the router's [InsetsHolder] spellings all end in [startIntent].
 */
interface IntentStarter : InsetsHolder {

    fun startIntent(intent: Intent)

    override fun onIntentReady(intent: Intent) = startIntent(intent)
}
