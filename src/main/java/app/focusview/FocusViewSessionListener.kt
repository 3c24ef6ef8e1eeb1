/*
 * Mirrors the cast session's life cycle onto the activity and handles two links from the photo
 * details. A started or resumed session is stored, the menu is invalidated and cast media is
 * loaded. An ended or failed session is cleared and the menu is invalidated. The starting,
 * resuming, suspending and ending callbacks change nothing, so a suspended session stays stored.
 */
package app.focusview

import app.navigation.Dispatcher
import cast.CastSessionImpl
import cast.CastSessionListener
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.photodetail.FocusViewActivity
import photodetail.focus.DiscoverItemListener

class FocusViewSessionListener(val activity: FocusViewActivity) : CastSessionListener<CastSessionImpl>, DiscoverItemListener {

    override fun onSessionResumed(castSessionImpl: CastSessionImpl, ignored: Boolean) {
        activity.castSession = castSessionImpl
        activity.invalidateOptionsMenu()
        activity.loadCastMedia()
    }

    override fun onSessionStarting(castSessionImpl: CastSessionImpl) {
    }

    override fun onSessionEnding(castSessionImpl: CastSessionImpl) {
    }

    override fun onSessionSuspended(castSessionImpl: CastSessionImpl, i: Int) {
    }

    override fun onSessionEnded(castSessionImpl: CastSessionImpl, i: Int) {
        activity.castSession = null
        activity.invalidateOptionsMenu()
    }

    override fun onSessionStartFailed(castSessionImpl: CastSessionImpl, i: Int) {
        activity.castSession = null
        activity.invalidateOptionsMenu()
    }

    override fun onSessionResumeFailed(castSessionImpl: CastSessionImpl, i: Int) {
        activity.castSession = null
        activity.invalidateOptionsMenu()
    }

    override fun onSessionResuming(castSessionImpl: CastSessionImpl, string: String) {
    }

    override fun onSessionStarted(castSessionImpl: CastSessionImpl, string: String) {
        activity.castSession = castSessionImpl
        activity.invalidateOptionsMenu()
        activity.loadCastMedia()
    }

    /** The details' "more" link opens the whole details sheet. */
    override fun onMorePhotoDetailsClick() {
        // Does nothing when the activity has no bottom sheet behavior.
        activity.bottomSheetBehavior?.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }

    override fun openPhotosHeader(discoverItemV2: DiscoverItemV2) {
        // Starts the photos header through the dispatcher under request code 90, with arguments
        // built from the discover item.
        Dispatcher.startActivityForResultHeadless(activity, PhotosHeaderFragment::class.java, PhotosHeaderFragment.makeArgs(discoverItemV2), 90)
    }
}
