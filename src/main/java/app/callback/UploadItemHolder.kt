/*
 * Builds one card of the upload carousel. The constructor inflates the layout, finds six child
 * views for the binding, sizes the card at a width-to-height ratio of 1.4, and sends the cover's
 * retry and error clicks to the holder's listener fields. bindItem stores the item and loads its
 * image from a local uri, or else from a url. It then sets the loading cover, the three state
 * icons and the discoverability score from the item's status and the hide flags. Callers set
 * licensingFlow and the hide flags before binding, because bindItem, updateSelected and
 * LoadEndListener read them. setLoadingProgressAnimator animates the cover's progress through
 * setLoadProgress, and LoadEndListener hides the cover at the end once the item's AI step has
 * completed.
 */
package app.callback

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.dispatch.DispatchHolder
import app.dispatch.ImageLoader
import app.diskcache.Identifiable
import app.dispatch4.MoodCardBinding
import app.foryou.listeners.ClickDispatcher
import app.recycler.ItemBindable
import com.ixnoto.components.views.photo.LoadingCover
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.components.views.progress.DiscoverabilityProgressView
import com.ixnoto.core.upload.UploadPhase
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.PhotosCreationStatus
import app.util.ScreenHelpers
import views.ViewFinder as ViewLookup

class UploadItemHolder(context: Context, itemWidth: Int) : ConstraintLayout(context), ItemBindable {
    val binding: MoodCardBinding
    private val itemWidth: Int = itemWidth
    /**
     * The item from the latest bindItem. It stays null until the first bind, and until then
     * UploadItemCallbacks and LoadEndListener do nothing.
     */
    var item: PhotoUploadInfo2? = null
    var hideDiscoverability = false
    var onRetryClickListener: ((PhotoUploadInfo2) -> Unit)? = null
    var onErrorClickListener: ((PhotoUploadInfo2) -> Unit)? = null
    var onItemClickListener: ((PhotoUploadInfo2) -> Unit)? = null
    var licensingFlow = false
    var hideRelease = true
    var hideRequiredField = true
    var hideWatermark = true
    /**
     * Holds at most one running progress animation per card. Each new animation or bind cancels
     * the one before it.
     */
    var loadAnimator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(2131558808, this)
        binding = run bind@{
            // missingId moves to the next ID just before each lookup, so when a lookup returns
            // null, the exception below names the first view that was not found.
            var missingId = 2131362413
            val discoverabilityProgressView = ViewLookup.findChildViewById(this, 2131362413) as DiscoverabilityProgressView?
            if (discoverabilityProgressView != null) {
                missingId = 2131362847
                val loadingCover = ViewLookup.findChildViewById(this, 2131362847) as LoadingCover?
                if (loadingCover != null) {
                    missingId = 2131363167
                    val photoView = ViewLookup.findChildViewById(this, 2131363167) as PhotoView?
                    if (photoView != null) {
                        missingId = 2131363361
                        val releaseStateIcon = ViewLookup.findChildViewById(this, 2131363361) as ImageView?
                        if (releaseStateIcon != null) {
                            missingId = 2131363372
                            val requiredFieldsStateIcon = ViewLookup.findChildViewById(this, 2131363372) as ImageView?
                            if (requiredFieldsStateIcon != null) {
                                missingId = 2131363894
                                val watermarkIcon = ViewLookup.findChildViewById(this, 2131363894) as ImageView?
                                if (watermarkIcon != null) {
                                    val views = MoodCardBinding(this, discoverabilityProgressView, loadingCover, photoView, releaseStateIcon, requiredFieldsStateIcon, watermarkIcon, 15)
                                    // The height is the width divided by 1.4. For example, a width
                                    // of 280 px gives a height of 200 px.
                                    this.setLayoutParams(ViewGroup.LayoutParams(itemWidth, (itemWidth / 1.4f).toInt()))
                                    photoView.showCheckIcon = false
                                    // Both callbacks read this holder's item and listeners when a
                                    // click happens, not when they are built, so a rebind or a
                                    // listener set later still takes effect.
                                    loadingCover.onRetryClickListener = UploadItemCallbacks(this, 0)
                                    loadingCover.onErrorClickListener = UploadItemCallbacks(this, 1)
                                    this.setOnClickListener(ClickDispatcher(2, this))
                                    return@bind views
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    override fun bindItem(dataItem: Identifiable) {
        val unit = dataItem as PhotoUploadInfo2
        this.item = unit
        // Requests the image at twice the card width, with the same 1.4 ratio. For example,
        // itemWidth 300 gives 600 by 428.
        val n = (this.itemWidth * 2f).toInt()
        // Cancelling also ends the animation, so LoadEndListener runs against the item that was
        // just assigned above, not the previous one.
        loadAnimator?.cancel()
        val uri = unit.uri
        // A local uri takes priority over a url. If both are null, no image load starts.
        if (uri != null) {
            val imageHolder: DispatchHolder = DispatchHolder.instance
            val photoView = binding.photoView as PhotoView
            imageHolder.loadImageInto(uri, photoView, n, (n / 1.4f).toInt(), 2131100720)
        } else {
            val url = unit.url
            if (url != null) {
                val photoView = binding.photoView as PhotoView
                val imageHolder: DispatchHolder = DispatchHolder.instance
                val request = ScreenHelpers.load((imageHolder.imageLoader as ImageLoader).requestManager, url)
                request.placeholder(photoView.shimmerDrawable)
                request.into(photoView, null)
            }
        }
        // Once the AI step is complete, the cover is hidden and none of the failure or progress
        // branches below run.
        if (unit.isAiCompleted(licensingFlow)) {
            val loadingCover = binding.loadingCover as LoadingCover
            loadingCover.visibility = 8
        } else {
            val cover = binding.loadingCover as LoadingCover
            cover.visibility = 0
            val status: PhotosCreationStatus? = unit.createPhotosStatus
            val hasCreationError = status == PhotosCreationStatus.ERROR || status == PhotosCreationStatus.REACHED_UPLOAD_LIMIT
            val uploadFailed = unit.uploadStatus == UploadPhase.FAILED
            // Failure is checked before progress. A creation error (ERROR or REACHED_UPLOAD_LIMIT)
            // or a failed upload shows the failed group, even while an upload still counts as in
            // progress.
            if (hasCreationError || uploadFailed) {
                cover.setBackgroundResource(2131099925)
                (cover.binding.progressGroup as Group).visibility = 8
                (cover.binding.failedGroup as Group).visibility = 0
            } else if (unit.isUploadInProgress(licensingFlow)) {
                // Sets the progress directly with no animation. Animated changes go through
                // setLoadingProgressAnimator.
                cover.progress = unit.progress
            } else {
                val createPhotosStatus = unit.createPhotosStatus
                // The cover is reset only when no creation status exists, or when creation
                // succeeded and no upload status exists. Any other combination leaves the cover as
                // the previous bind left it.
                if (createPhotosStatus == null || (createPhotosStatus == PhotosCreationStatus.SUCCESS && unit.uploadStatus == null)) {
                    cover.resetState()
                }
            }
        }
        binding.releaseStateIcon.visibility = if (!hideRelease && unit.isHumanAiPassed() && unit.hasNoActiveModelRelease()) 0 else 8
        // Shown only when the flag allows it and at least one entry of requiredFieldsState has the
        // value true.
        binding.requiredFieldsStateIcon.visibility = if (!hideRequiredField && !unit.requiredFieldsState.filter { it.value }.isEmpty()) 0 else 8
        binding.watermarkIcon.visibility = if (hideWatermark || !unit.watermark) 8 else 0
        (binding.discoverabilityProgressView as DiscoverabilityProgressView).setProgress(unit.getCompletionScore(licensingFlow))
    }

    fun updateSelected(selected: Boolean, item: PhotoUploadInfo2) {
        (binding.photoView as PhotoView).setSelected(selected)
        val showDiscoverView = binding.discoverabilityProgressView as DiscoverabilityProgressView
        var visibility = 0
        // The discoverability view appears only when it is not hidden, the AI step is complete,
        // the card is selected and the loading cover is not visible. Each of these must hold.
        if (!hideDiscoverability && item.isAiCompleted(licensingFlow) && selected) {
            if ((binding.loadingCover as LoadingCover).getVisibility() != 0) {
                visibility = 1
            }
        }
        showDiscoverView.visibility = if (visibility != 0) 0 else 8
    }

    fun getDiscoverabilityProgressView(): DiscoverabilityProgressView {
        return binding.discoverabilityProgressView as DiscoverabilityProgressView
    }

    fun setLoadProgress(progress: Int) {
        val cover = binding.loadingCover as LoadingCover
        cover.progress = progress
    }

    /**
     * Does nothing when the cover already shows the target value. Otherwise it animates from the
     * current value to the target value.
     */
    fun setLoadingProgressAnimator(progress: Int) {
        val n = (binding.loadingCover as LoadingCover).progress
        if (n != progress) {
            loadAnimator?.cancel()
            // Duration scales with the distance to travel. For example, with the default of 500
            // ms, moving from 20 to 60 takes 500 * 40 / 100 = 200 ms.
            val duration = itemAnimationDuration * Math.abs(progress - n) / 100
            // The property name "loadProgress" makes the animator call setLoadProgress on this
            // holder for each frame.
            val animator = ObjectAnimator.ofInt(this, "loadProgress", n, progress)
            animator.duration = duration
            animator.addListener(LoadEndListener(this))
            this.loadAnimator = animator
            animator.start()
        }
    }

    fun setDiscoverProgressAnimator(progress: Int) {
        val discoverabilityProgressView = binding.discoverabilityProgressView as DiscoverabilityProgressView
        discoverabilityProgressView.setProgressWithAnimator(progress)
    }

    companion object {
        const val defaultState: Int = 0

        /**
         * A single mutable value shared by every card. Changing it affects the next animation
         * started by any holder.
         */
        @JvmField
        var itemAnimationDuration: Long = 500L
    }
}

/**
 * At the end of the load animation, hides the cover once the item's AI step has completed (was
 * AnimatorListener mode 0).
 */
class LoadEndListener(private val holder: UploadItemHolder) : android.animation.AnimatorListenerAdapter() {
    /**
     * Runs when the load animation ends, and also when it is cancelled. It reads the holder's item
     * at that moment.
     */
    override fun onAnimationEnd(animation: android.animation.Animator) {
        val item = holder.item
        val isCompletedOrCheckDisabled: Boolean
        if (item != null) {
            isCompletedOrCheckDisabled = item.isAiCompleted(holder.licensingFlow)
        } else {
            isCompletedOrCheckDisabled = false
        }
        // Unlike updateSelected, this takes the selection from the photo view and does not check
        // the cover's visibility, because it has just hidden the cover itself.
        if (isCompletedOrCheckDisabled) {
            val view = holder.binding.loadingCover as LoadingCover
            view.visibility = 8
            val showDiscoverView = holder.binding.discoverabilityProgressView as DiscoverabilityProgressView
            var visibility: Int
            val isDisabled = holder.hideDiscoverability
            if (!isDisabled) {
                if ((holder.binding.photoView as PhotoView).isSelected) {
                    visibility = 1
                } else {
                    visibility = 0
                }
            } else {
                visibility = 0
            }
            // When the AI step is not complete, both the cover and the discoverability view are
            // left as they were.
            showDiscoverView.visibility = if (visibility != 0) 0 else 8
        }
    }
}
