/*
 * Opens the tour activity's login, passing 1 when mode is 0 and 0 for any other mode.
 */
package tour

import android.view.View
import com.ixnoto.viewer.loggedout.TourActivity

class TourClickListener internal constructor(private val activity: TourActivity, private val mode: Int) :
    View.OnClickListener {

    /**
     * @see View.OnClickListener.onClick
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.openLogin(1)
            else -> activity.openLogin(0)
        }
    }
}
