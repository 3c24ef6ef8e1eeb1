/*
 * A click on any button of the dialog opens the release form through
 * FragmentClickListener.openReleaseForm for the same fragment.
 */
package licensing

import android.content.DialogInterface
import com.ixnoto.viewer.licensing.tracking.LicensingModelReleaseRequiredFragment

/** The model release step's dialog buttons ([kind] 0: add a model release opens the release form). */
class DialogButtonListener(private val fragment: LicensingModelReleaseRequiredFragment, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        FragmentClickListener.openReleaseForm(fragment)
    }
}
