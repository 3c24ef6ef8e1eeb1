/*
 * Observers of the two bus signals; each one updates only the follow views of its own card.
 */
package app.modules.viewer.featured

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.modules.data.bus.DataObserver
import app.modules.data.bus.Signal
import com.ixnoto.viewer.R
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView

/** A follow state changed: the card of that photographer ends its follow progress. */
class FollowStateObserver(val view: FeaturedPhotographerView) : DataObserver<Signal<Int>> {
    override fun onUpdate(item: Signal<Int>) {
        val user = view.user ?: return
        // Every card follows the same Signal.ON, so signals for other photographers are ignored
        // here.
        if (item.value != user.id) return
        view.findViewById<ProgressBar>(R.id.follow_progress_bar).visibility = View.GONE
        view.findViewById<TextView>(R.id.follow_text).isEnabled = true
    }
}

/** The connection changed: following needs it, so the follow button is enabled only while online. */
class ConnectionObserver(val view: FeaturedPhotographerView) : DataObserver<Signal<Int>> {
    override fun onUpdate(item: Signal<Int>) {
        val connected = item.value
        // A signal posted without a value changes nothing; any nonzero value counts as connected.
        if (connected != null) view.findViewById<TextView>(R.id.follow_text).isEnabled = connected != 0
    }
}
