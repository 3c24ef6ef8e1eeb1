/*
 * Marks the free-trial tips as hidden in the current user session store, whatever the kind.
 */
package events

import app.core.UserSessionStore

/**
 * The close button of a tips banner, by [kind]: 7 hides the settings screen's free-trial tips for
 * good (the current user's "hideFreeTrial").
 */
class CloseAction(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only writes the flag; hiding the banner is left to whoever reads it.
        UserSessionStore.getInstance().setHideFreeTrial(true)
    }
}
