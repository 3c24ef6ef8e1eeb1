/*
 * Shows one photo in the focus viewer as a zoomable image that starts at a preview size and can be
 * swapped for a hi-res size on tap. bindPhoto records the photo, toggles the NSFW overlay and
 * calls loadImage. loadImage cancels any request still attached to the image view, starts a new
 * load through the shared image loader and keeps the new target in the view's tag. Single and
 * double taps go to PhotoTapListener, which calls loadHiResIfNeeded, and zoom events go to
 * PullBackRestorer. loadImage sets requestId, and HiResLoadCallback compares its own size against
 * it, so only the latest request hides the activity's progress view.
 */
package photodetail.focus

import com.ixnoto.components.views.overlay.NsfwOverlayView
import com.ixnoto.components.views.photo.PxImageViewTouch
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import com.ixnoto.viewer.photodetail.FocusViewActivity
import app.dispatch.DispatchHolder
import dispatch.ImageLoadTarget
import app.dispatch.ImageLoader
import app.core.UserSessionStore as AppEnvironment
import handlers.BackHandler as FeedPresenter
import app.focusview.FocusListener
import app.focusview.FocusViewSnackbarListener
import app.focusview.FocusViewViewModel
import app.focusview.HiResImageLoadListener
import app.utils.parcel.ParcelUtils
import app.zoom.ScaleType
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.photo.view.ScreenListener
import callbacks.LoadCallback
import pullback.PullBackLayout as PxPullBackLayout
import handlers.BackHandler as HiResLoadHandler

class FocusPhotoView(context: Context) :
    FrameLayout(context, null) {

    /**
     * Found in the inflated layout during init. Its tag holds the ImageLoadTarget of the request
     * in flight, which the next loadImage reads so it can cancel that request.
     */
    var photoView: PxImageViewTouch

    private val progressBar: ProgressBar
    private val nsfwOverlay: NsfwOverlayView
    /**
     * These are size codes passed to Photo.getImageUrlForSize and hasImageDataForSize, and they
     * are fixed in init.
     */
    private val previewSize: Int
    private val hiResSize: Int

    /**
     * Only bindPhoto sets this, but loadImage and loadHiResIfNeeded read it, so calling either one
     * before the first bindPhoto throws UninitializedPropertyAccessException.
     */
    lateinit var currentPhoto: Photo

    /** The size of the latest image request: only its end hides the screen's progress bar. */
    var requestId: Int = 0

    /**
     * When this is set, it must be a FocusViewSnackbarListener, because loadHiResIfNeeded,
     * PullBackRestorer and PhotoTapListener cast it to one. When it is null, those steps skip the
     * activity.
     */
    var focusViewPagerlistener: FocusListener? = null

    /**
     * When this is non-null, loadImage and HiResLoadCallback cast it to a BackHandler alias to
     * reach the FocusViewActivity whose progress views they toggle.
     */
    var hiResImageLoadListener: HiResImageLoadListener? = null

    /**
     * Starts at previewSize and then follows the last size passed to loadImage. bindPhoto reloads
     * at this size, so rebinding after a hi-res load stays at hi-res.
     */
    private var currentSizeType: Int
    /**
     * Set to PINCH_ZOOM in init and never reassigned, so the zoom-mode check in loadHiResIfNeeded
     * always passes.
     */
    private val zoomMode: ZoomMode

    init {
        this.previewSize = 26
        this.hiResSize = 27
        val layout = LayoutInflater.from(context).inflate(R.layout.focus_photo_item, this, true)
        setLayoutParams(LayoutParams(-1, -1))
        this.zoomMode = ZoomMode.PINCH_ZOOM
        if (!ParcelUtils.isEnabled()) {
            AppEnvironment.getInstance().refresh()
        }

        this.currentSizeType = this.previewSize

        this.photoView = layout.findViewById(R.id.photo_view)
        this.progressBar = layout.findViewById(R.id.progressbar)
        this.nsfwOverlay = layout.findViewById(R.id.nsfw_overlay)

        this.photoView.setDisplayType(ScaleType.FIT_TO_SCREEN)
        this.photoView.resetDisplay()
        // Zoom events go to PullBackRestorer, which re-enables the activity's pull-back layout
        // once the touch lock is set.
        this.photoView.zoomListener = (
            PullBackRestorer(
                this
            ))
        // Single and double taps each get their own PhotoTapListener, and both end in the same
        // onTap.
        this.photoView.setSingleTapListener(
            PhotoTapListener(
                this
            ))
        this.photoView.setDoubleTapListener(
            PhotoTapListener(
                this
            ))
    }

    /**
     * Rebinding the same photo id reuses the shown image. For example, binding id 7 while id 7 is
     * shown gives samePhoto true, so the bitmap stays and no progress bar is passed. Binding id 8
     * clears the bitmap and hands the item's progress bar to the load target.
     */
    fun bindPhoto(photo: Photo) {
        var samePhoto: Boolean

        // The isInitialized check avoids the access exception on the first bind, when there is no
        // previous photo to compare.
        samePhoto = ::currentPhoto.isInitialized && photo.id == currentPhoto.id

        this.currentPhoto = photo

        // The overlay covers only NSFW photos that the user has not yet chosen to show.
        if (currentPhoto.nsfw && !currentPhoto.userClickShowNsfw) nsfwOverlay.visibility =
            View.VISIBLE else nsfwOverlay.visibility = View.GONE

        this.loadImage(currentSizeType, !samePhoto)

        // The transition name is unique per photo id, so shared-element transitions match this
        // exact photo.
        photoView.transitionName = "transition_name_photo-" + photo.id
    }
    /**
     * Acts only when ParcelUtils is enabled and the preview size is showing, so further taps after
     * a hi-res load do nothing. If the photo has no data for hiResSize, it asks the activity's
     * view model to trackView the photo instead.
     */
    fun loadHiResIfNeeded() {
        if (!ParcelUtils.isEnabled()) {
            return
        }

        if (zoomMode == ZoomMode.PINCH_ZOOM && currentSizeType == previewSize) {

            if (currentPhoto.hasImageDataForSize(hiResSize)) {
                loadImage(hiResSize,  false)
            } else {
                val listener = focusViewPagerlistener
                if (listener != null) {
                    val currentPhoto: Photo = currentPhoto
                    val activity = (listener as FocusViewSnackbarListener).activity
                    val focusViewListener: FocusViewViewModel = activity.focusViewViewModel
                    focusViewListener.trackView(currentPhoto)
                }
            }
        }
    }
    /**
     * showLoadingBar decides two things: whether the current bitmap is cleared, and whether the
     * item's progress bar goes to the target. A hiResSize load also makes the activity's progress
     * bar visible when hiResImageLoadListener is set.
     */
    fun loadImage(size: Int, showLoadingBar: Boolean) {
        var sView: ProgressBar? = null
        if (showLoadingBar) {
            sView = progressBar
        }
        if (size == hiResSize) {
            if (hiResImageLoadListener != null) {
                val activity =
                    (hiResImageLoadListener as FeedPresenter).activity as FocusViewActivity
                (activity.binding.progressBar as ProgressBar).visibility = View.VISIBLE
            }
        }

        val holder = DispatchHolder.getInstance()
        val imageView = photoView
        val imageUrl = currentPhoto.getImageUrlForSize(size)
        val callback = HiResLoadCallback(size, this)
        val loader = holder.imageLoader as ImageLoader

        // Drop the request still bound to this view before starting a new one.
        val previousTarget = imageView.tag as ImageLoadTarget?
        if (previousTarget != null) {
            loader.client.cancelRequest(previousTarget)
        }
        if (showLoadingBar) {
            imageView.setImageBitmap(null)
        }
        val target = ImageLoadTarget(imageView, sView, callback)
        // requestId and currentSizeType are updated before the load starts, so even a callback
        // delivered at once by this request matches requestId.
        requestId = size
        currentSizeType = size
        loader.client.load(imageUrl).into(target)
        // The target is stored after the load starts, so the next loadImage can find and cancel
        // it.
        imageView.tag = target
    }
}

/**
 * The zoom listener of the focus photo (was app.callbacks.CallbackAdapter kind 3): once a
 * double-tap zoom is back at 1x, the pull-back gesture that the zoom locked is enabled again.
 */
class PullBackRestorer(private val focusView: FocusPhotoView) : ScreenListener {
    /**
     * Acts only while the activity's isTouchLocked flag is set. It re-enables the pull-back layout
     * and clears the flag, so a second call does nothing.
     */
    override fun restorePullBackLayout() {
        val focusViewSnackbarListener = focusView.focusViewPagerlistener
        if (focusViewSnackbarListener != null) {
            val focusViewActivity = (focusViewSnackbarListener as FocusViewSnackbarListener).activity
            if (focusViewActivity.isTouchLocked) {
                (focusViewActivity.binding.pullBackLayout as PxPullBackLayout).isEnabled = true
                focusViewActivity.isTouchLocked = false
            }
        }
    }
}

/**
 * The focus photo's hi-res image load callback (was widgets.MultiPurposeHolder kind 4): [code] is
 * the requested size, [payload] the photo view.
 */
class HiResLoadCallback(@JvmField val code: Int, @JvmField val payload: Any?) : LoadCallback {
    override fun onSuccess() {
        val holder = payload as FocusPhotoView
        // A stale callback is ignored. For example, after a preview load, a hi-res load sets
        // requestId to hiResSize, so a late preview callback with code previewSize does not match
        // and leaves the progress view alone.
        if (code == holder.requestId) {
            val listener = holder.hiResImageLoadListener
            if (listener != null) {
                val fragment = (listener as HiResLoadHandler).activity as FocusViewActivity
                (fragment.binding.progressView as ProgressBar).visibility = View.GONE
            }
        }
    }

    /**
     * Errors hide the progress view under the same latest-request rule as success, so a failed
     * load of the current size does not leave it visible.
     */
    override fun onError() {
        val holder = payload as FocusPhotoView
        if (code == holder.requestId) {
            val listener = holder.hiResImageLoadListener
            if (listener != null) {
                val fragment = (listener as HiResLoadHandler).activity as FocusViewActivity
                (fragment.binding.progressView as ProgressBar).visibility = View.GONE
            }
        }
    }
}
