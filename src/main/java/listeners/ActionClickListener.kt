/*
 * Gives a snackbar action a listener whose tap does nothing by itself.
 */
package listeners

import android.view.View

/**
 * The action of a snackbar built by Snackbars (mode 5): tapping it only closes the snackbar,
 * which the snackbar does by itself.
 */
class ActionClickListener(val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
