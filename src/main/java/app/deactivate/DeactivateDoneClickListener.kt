/*
 * Dialog button listener that finishes the fragment's activity, if it is still attached, and then
 * calls LogoutHelper.logout(null); index 0 and every other index run the same two steps.
 */
package app.deactivate

import android.content.DialogInterface
import app.logout.LogoutHelper
import com.ixnoto.viewer.deactivate.DeactivateDeleteDetailsFragment

class DeactivateDoneClickListener(private val fragment: DeactivateDeleteDetailsFragment, private val index: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0 -> {
                fragment.activity?.finish()
                LogoutHelper.logout(null)
            }
            else -> {
                fragment.activity?.finish()
                LogoutHelper.logout(null)
            }
        }
    }
}
