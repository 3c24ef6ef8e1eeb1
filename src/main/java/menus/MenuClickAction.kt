/*
 * Handles clicks in the retry and remove popup by menu item id, passing the work to the fragment
 * and its view model.
 */
package menus

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

/**
 * The popup menu of a failed release file (kind 9, LicensingStatusFragment.showRetryPopup): retry
 * sends the file again, remove asks before taking it off its card.
 */
class MenuClickAction(
    @JvmField val kind: Int,
    private val file: LicensingReleaseFile,
    private val fragment: LicensingStatusFragment
) : PopupMenu.OnMenuItemClickListener {

    /**
     * The item ids are string resource ids, so the popup must add its items under those ids. Any
     * other id returns false and leaves the click unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.string.retry -> {
            // requireContext throws if the fragment is detached, so the click must arrive while
            // the fragment is attached.
            fragment.licensingTrackingViewModel.uploadReleaseFile(fragment.requireContext(), file)
            true
        }
        R.string.remove -> {
            fragment.showRemoveFileDialog(file)
            true
        }
        else -> false
    }
}
