/*
 * Routes every click it receives to the owning ChipView's selectChip.
 */
package chips

import android.view.View

class ChipClickListener(private val view: ChipView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.selectChip()
    }
}
