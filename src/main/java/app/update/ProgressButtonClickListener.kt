/*
 * Flips the busy state of a ProgressButton taken from the binding: actions 0 and 1 each pick their
 * own field, and any other value picks a third.
 */
package app.update

import android.view.View
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.components.views.LayoutViews

class ProgressButtonClickListener(val binding: LayoutViews, val action: Int): View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                val v = (binding.d as ProgressButton)
                // A busy button becomes idle, and an idle one becomes busy.
                v.setBusy(!v!!.isBusy)
            }

            1 -> {
                val v = (binding.e as ProgressButton)
                v.setBusy(!v!!.isBusy)
            }

            else -> {
                val v = (binding.f as ProgressButton)
                v.setBusy(!v!!.isBusy)
            }
        }
    }
}
