/*
 * Sends single and double taps on the focus photo to the same action. It requests the hi-res image
 * if needed, then stops the activity's polling when a pager listener is set.
 */
package photodetail.focus

import app.focusview.FocusViewSnackbarListener
import zoom.DoubleTapListener
import zoom.SingleTapListener

class PhotoTapListener(private val focusPhotoView: FocusPhotoView) : SingleTapListener, DoubleTapListener {
    override fun onTap() {
        focusPhotoView.loadHiResIfNeeded()
        val listener = focusPhotoView.focusViewPagerlistener
        listener?.let { (it as FocusViewSnackbarListener).activity.stopPolling() }
    }

    override fun onDoubleTap() = onTap()
}
