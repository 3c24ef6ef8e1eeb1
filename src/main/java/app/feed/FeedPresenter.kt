/*
 * Links a card's actions to the screen they run on. target is stored as Any?, and only kind 17
 * reacts to a resolved intent.
 */
package app.feed

import android.content.Intent
import androidx.fragment.app.Fragment
import app.core.InsetsHolder

/**
 * The screen behind a card's actions (kind 10: the licensing status screen's change-required
 * cards, whose buttons call back into [fragment]). Kind 17 is the membership details sheet's deep
 * link listener: it starts the intent that a followed link resolves to from the sheet.
 */
open class FeedPresenter(@JvmField val kind: Int, @JvmField val target: Any?) : InsetsHolder {

    /** The screen the card actions run on. */
    val fragment: Any? get() = target

    override fun onIntentReady(intent: Intent) {
        // Other kinds ignore the intent; for kind 17, target must be a Fragment, or the cast
        // throws.
        if (kind == 17) {
            (target as Fragment).startActivity(intent)
        }
    }
}
