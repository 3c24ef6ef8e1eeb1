/*
 * Delivers one activity result to every fragment, depth first through child managers, with no
 * filtering, so each fragment must check requestCode itself.
 */
package results

import android.content.Intent
import androidx.fragment.app.FragmentManager

object ActivityResultDispatcher {

    /** Hands an activity result to every fragment of [fragmentManager] and their child fragments. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun handleResult(fragmentManager: FragmentManager, requestCode: Int, resultCode: Int, data: Intent?) {
        for (fragment in fragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
            // Only added fragments are walked into, because a child manager needs an attached
            // fragment.
            if (fragment.isAdded) handleResult(fragment.childFragmentManager, requestCode, resultCode, data)
        }
    }
}
