/*
 * Starts the given intent from the fragment once it is ready; every type value takes the same
 * path.
 */
package activities

import android.content.Intent
import com.ixnoto.viewer.bell.ActivityFragment
import app.core.InsetsHolder

class ActivityFragmentIntentListener(
    private val fragment: ActivityFragment,
    private val type: Int
) : InsetsHolder {

    override fun onIntentReady(intent: Intent) {
        when (type) {
            0 -> fragment.startActivity(intent)
            else -> fragment.startActivity(intent)
        }
    }
}
