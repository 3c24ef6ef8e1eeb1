/*
 * Lets the link router start activities from a fragment.
 */
package handlers

import android.content.Intent
import androidx.fragment.app.Fragment
import app.core.InsetsHolder

/**
 * Opens the intents that a link resolves to (DeepLinkRouter) from the screen [target]; [kind]
 * names the screen: 1 quest details, 12 quests.
 */
class SessionCallback(@JvmField val kind: Int, @JvmField val target: Any) : InsetsHolder {

    /**
     * target must be a Fragment, or the cast throws. The activity starts from that fragment.
     */
    override fun openIntent(intent: Intent) {
        (target as Fragment).startActivity(intent)
    }
}
