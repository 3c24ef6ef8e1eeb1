/*
 * Handles a back button click through the activity's back-press dispatcher, so any registered back
 * callbacks run before the default finish. Every other kind does nothing.
 */
package navigation

import android.view.View
import androidx.fragment.app.Fragment

/** The back button of a screen, by [kind]: 25 the resource details go back as the system back does. */
class BackClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // requireActivity throws if the fragment is detached when the click arrives.
        if (kind == 25) {
            (target as Fragment).requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
