/*
 * Shows photos full screen in a pager that sits inside a pull-to-dismiss layout, with fading
 * overlay controls and a lockable bottom sheet of details. It can also run a timed slideshow and
 * send the shown photo to a cast receiver. Callers open it through the companion's start helpers
 * and read the last shown photo id back from the result intent. onCreate picks where the photos
 * come from (a passed list, a passed binder snapshot or a single-photo query) and wires
 * FocusViewModel's LiveData to helper objects that call back into this activity. Network and cast
 * listeners are attached in onResume and detached in onPause, and both back press and a completed
 * pull leave through finishWithResult.
 */
package com.ixnoto.viewer.photodetail

import analytics.AnalyticsTracker
import analytics.ViewSource
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cameradetails.CameraDetailsAdapter
import cast.CastViewModel
import com.ixnoto.components.behaviors.LockableBottomSheetBehavior
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryParams
import com.ixnoto.core.rest.RestBinderSnapshot
import com.ixnoto.viewer.R
import com.ixnoto.viewer.ViewerApp
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.IntroductoryOverlay
import com.google.android.gms.common.images.WebImage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.skydoves.balloon.Balloon
import common.BottomSheetStateCallback
import connectivity.NetworkState
import app.binding.FocusViewBinding
import dialogs.LicensingDialogs
import app.util.DensityUtils as ScreenUtils
import events.ActivityEventObserver
import app.focusview.FocusViewMenuHandler as FocusCastStateListener
import app.focusview.FocusViewSnackbarListener as FocusEventObserver
import app.focusview.FocusViewLayoutListener as FocusGlobalLayoutListener
import app.focusview.FocusViewPageChangeListener as FocusPageChangeListener
import app.focusview.FocusViewSharedElementCallback as FocusSharedElementCallback
import app.focusview.FocusViewClickListener
import app.focusview.FocusViewSessionListener as FocusViewListener
import app.focusview.FocusViewModel
import app.focusview.FocusViewModelFactory
import app.focusview.FocusViewObserver as FocusViewObserverAction
import focusview.LicensingDialogCallback
import app.focusview.FocusViewAnimatorListener as OverlayAnimatorListener
import focusview.SlideshowTickHandler
import gestures.FocusGestureListener
import handlers.BackHandler
import info.PhotoInfoViewModel
import likes.LikeConfirmationListener
import galleries.ActivityIntentFactory
import network.CallbackNetworkMonitor
import network.LegacyNetworkMonitor
import network.NetworkMonitor
import network.NetworkStateListener
import app.onboarding.support.OnboardingPagerAdapter
import pullback.PullBackCallback
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.xmp.TooltipFactory
import app.viewer.observers.UiUpdateObserver
import util.AppContextHolder
import app.util.DensityUtils as Dimens
import app.handlers.ErrorHandler
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Serves as the pull-back layout's callback through onPull and onPullComplete, and as the network
 * monitor's listener. Many helper objects take this activity plus an integer kind and call back
 * into its public methods and fields.
 */
class FocusViewActivity : AppCompatActivity(),
    PullBackCallback,
    NetworkStateListener {

    /**
     * Every intent key is the class's full name plus a suffix. Some keys are aliases holding
     * another key's exact string, so either name reads the same extra.
     */
    companion object {
        // ---- khomefeed: the older home feed reads the focus view's result and opens a photo strip ----
        @JvmStatic
        fun getPhotoId(data: Intent?): Int = getResultPhotoId(data)

        /**
         * Holds the same string as RESULT_REQUEST_STATE, so it reads the request state that
         * start() stores.
         */
        @JvmField
        val KEY_REST_STATE = FocusViewActivity::class.java.name + ".RESULT_REQUEST_STATE"

        /** Opens the focus view on [photoId] among [photos]; [view] is the shared element. */
        @JvmStatic
        fun startWithList(activity: android.app.Activity, view: android.view.View?, photoId: Int, requestState: com.ixnoto.core.rest.RestRequestState?, photos: List<Photo>) =
            start(activity, view, photoId, requestState, null, false, photos, 0)

        /**
         * Serves both the launch intent and saved state. onSaveInstanceState writes the shown
         * photo's id under this key, and after recreation onCreate reads that id back into
         * initialPhotoId.
         */
        @JvmField
        val INITIAL_PHOTO_ID_KEY = FocusViewActivity::class.java.name + ".INITIAL_PHOTO_ID"
        /**
         * A parcelable photo list. When present, onCreate uses it ahead of any binder snapshot to
         * build the view model.
         */
        @JvmField
        val PHOTO_LIST_KEY = FocusViewActivity::class.java.name + ".PHOTO_LIST"
        /**
         * Used in both directions: onCreate reads a RestBinderSnapshot from the launch intent
         * under this key, and finishWithResult writes the view model's binder snapshot into the
         * result under it.
         */
        @JvmField
        val REST_BINDER_KEY = FocusViewActivity::class.java.name + ".REST_BINDER"
        /**
         * start() stores a FocusAnalytics.FocusSource here, and onCreate maps it to a ViewSource
         * by matching constant names.
         */
        @JvmField
        val VIEW_SOURCE_KEY = FocusViewActivity::class.java.name + ".VIEW_SOURCE"
        /**
         * Read from the launch intent and from saved state. onSaveInstanceState also sets it to
         * true when the sheet is expanded.
         */
        @JvmField
        val OPEN_PHOTO_DETAILS_KEY = FocusViewActivity::class.java.name + ".OPEN_PHOTO_DETAILS"
        /**
         * Read at launch and from saved state; when true, onCreate hides the controls and starts
         * the slideshow timer.
         */
        @JvmField
        val EXTRA_SLIDESHOW_KEY = FocusViewActivity::class.java.name + ".EXTRA_SLIDESHOW"
        /**
         * Only saved state uses this key; when the restored value is true, isFullScreen is set to
         * true.
         */
        @JvmField
        val EXTRA_PORTRAIT_FULL_SCREEN_KEY =
            FocusViewActivity::class.java.name + ".EXTRA_PORTRAIT_FULL_SCREEN"
        /**
         * loadCastMedia uses the gallery name, author and cover only when all three of these
         * extras are present.
         */
        @JvmField
        val EXTRA_GALLERY_NAME_KEY = FocusViewActivity::class.java.name + ".EXTRA_GALLERY_NAME"
        @JvmField
        val EXTRA_GALLERY_AUTHOR_KEY = FocusViewActivity::class.java.name + ".EXTRA_GALLERY_AUTHOR"
        @JvmField
        val EXTRA_GALLERY_COVER_KEY = FocusViewActivity::class.java.name + ".EXTRA_GALLERY_COVER"
        /**
         * finishWithResult copies this value from the launch intent into the result, but only when
         * the launch intent has it.
         */
        @JvmField
        val KEY_BACK_REQUEST_CODE = FocusViewActivity::class.java.name + ".KEY_BACK_REQUEST_CODE"
        /**
         * Written by finishWithResult from the shown photo and read by getResultPhotoId.
         */
        @JvmField
        val KEY_PHOTO_ID_RESULT = FocusViewActivity::class.java.name + ".KEY_PHOTO_ID_RESULT"
        @JvmField
        val SHOULD_PAGINATE_KEY = FocusViewActivity::class.java.name + ".SHOULD_PAGINATE"

        // feedv2d: the feedv2 feed's names of the result's photo id and of the view source
        @JvmField
        val RESULT_PHOTO_ID_KEY = KEY_PHOTO_ID_RESULT
        /**
         * Alias that holds the same string as VIEW_SOURCE_KEY.
         */
        @JvmField
        val VIEWS_LOGGER_SOURCE_KEY = VIEW_SOURCE_KEY

        // javafeed3: the older feed reads this screen's result (it hands its own binder state, which this screen
        // can't page, so none comes back)

        /** The id of the photo shown last, or -1. */
        @JvmStatic
        fun getResultPhotoId(data: Intent?): Int = data?.getIntExtra(KEY_PHOTO_ID_RESULT, -1) ?: -1

        /** The older REST binder's state as it came back, if it did. */
        @JvmStatic
        fun getResultRestBinderState(data: Intent?): com.ixnoto.sdk.rest.RestBinderState? =
            data?.getSerializableExtra(REST_BINDER_KEY) as? com.ixnoto.sdk.rest.RestBinderState
        // ---- kactivity: the activity feed opens the focus view (its result is read by getResultPhotoId above) ----
        @JvmField
        val RESULT_REQUEST_STATE = FocusViewActivity::class.java.name + ".RESULT_REQUEST_STATE"

        /**
         * Opens the focus view on [photoId] among [objects] (only the first when [isSingle]), with the
         * list's paging state, for a result under [requestCode]; [view] is the shared element.
         */
        @JvmStatic
        fun start(
            activity: android.app.Activity,
            view: android.view.View?,
            photoId: Int,
            requestState: com.ixnoto.core.rest.RestRequestState?,
            source: analytics.FocusAnalytics.FocusSource?,
            isSingle: Boolean,
            objects: List<Photo?>?,
            requestCode: Int,
        ) {
            // Nulls are dropped before the single-photo cut. For example, isSingle with objects
            // [null, A, B] sends [A], and a null list sends an empty one.
            val photos = objects.orEmpty().filterNotNull().let { if (isSingle) it.take(1) else it }
            val intent = Intent(activity, FocusViewActivity::class.java)
                .putExtra(INITIAL_PHOTO_ID_KEY, photoId)
                .putParcelableArrayListExtra(PHOTO_LIST_KEY, ArrayList(photos))
                .putExtra(RESULT_REQUEST_STATE, requestState)
            // With no source, onCreate falls back to ViewSource.Other.
            if (source != null) intent.putExtra(VIEW_SOURCE_KEY, source)
            val options = view?.let {
                // A view with no transition name passes an empty name to the scene transition.
                androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, it, it.transitionName ?: "")
            }
            // A null view gives null options, so the activity starts with no shared-element
            // animation. requestCode comes back to the caller with the result.
            activity.startActivityForResult(intent, requestCode, options?.toBundle())
        }
    }

    /**
     * Chosen by API level in onCreate. onResume adds this activity as a listener; onPause removes
     * it and stops monitoring.
     */
    var networkMonitor: NetworkMonitor? = null
    /**
     * Set from ViewerApp.configHolder on every onResume. It stays null when the shared cast
     * context could not be obtained.
     */
    var castContext: CastContext? = null
    /**
     * The session manager's current session when it is a CastSession, otherwise null. startPolling
     * reads it to pick the tick period, and loadCastMedia needs it.
     */
    var castSession: CastSession? = null
    /**
     * The media route button that CastButtonFactory sets up in onCreateOptionsMenu.
     */
    var castMenuItem: MenuItem? = null
    var castMenuHelper: IntroductoryOverlay? = null
    /**
     * Stays 0 when the launch has no extras and becomes -1 when the extras lack the key. The
     * single-photo query in onCreate uses this value.
     */
    var initialPhotoId: Int = 0
    lateinit var binding: FocusViewBinding
    /**
     * Obtained from the activity's ViewModelStore. After a configuration change the same instance
     * returns, and the factory built in that onCreate is not used.
     */
    lateinit var focusViewViewModel: FocusViewModel
    var pendingFlag: Boolean? = null

    /**
     * The same instance also handles toolbar menu clicks, through onOptionsItemSelected.
     */
    val castStateListener = FocusCastStateListener(this)

    /**
     * Added to and removed from the cast session manager in onResume and onPause. photoDetailView
     * gets its own separate instance in onCreate.
     */
    val sessionManagerListener = FocusViewListener(this)

    val viewModelObserver = FocusEventObserver(this)

    val onBackHandler = BackHandler(26, this)

    /**
     * Shows the slider controls and one system bar type. When casting, it also stops the slideshow
     * timer, so showing controls during a cast ends the slideshow.
     */
    fun showControls(isCasting: Boolean) {
        binding.sliderControls.visibility = View.VISIBLE
        binding.onSlide.visibility = View.VISIBLE
        systemBarsController.show(1)

        if (isCasting) {
            stopPolling()
        }
    }

    /**
     * isFullScreen is cleared at once, before the 200 ms fades finish. What happens at the end of
     * each fade is handed to an OverlayAnimatorListener of kind 2 or 3.
     */
    fun fadeInOverlays() {
        isFullScreen = false
        binding.controls.root.animate().setDuration(200L).alpha(1f)
            .setListener(OverlayAnimatorListener(this, 2))

        binding.focusViewBottomSheet.animate().setDuration(200L).alpha(1f)
            .setListener(OverlayAnimatorListener(this, 3))
    }

    /**
     * Marks the slideshow as running, starts its timer, and then hides whichever controls and
     * overlays are currently visible.
     */
    fun startPolling() {
        isSlideshow = true
        val viewModel = focusViewViewModel
        val session = castSession
        val isCasting = session != null && session.isConnected

        // Advance the slideshow periodically, more slowly while casting
        val tick = SlideshowTickHandler(viewModel, 6)
        val onError = ErrorHandler(8)
        // interval(1, period): the first tick comes after 1 s, then every 10 s while a connected
        // cast session exists, or every 5 s otherwise. For example, when casting, ticks fire at 1
        // s, 11 s and 21 s. The period is fixed here, so a session that connects later does not
        // change it.
        val disposable = io.reactivex.rxjava3.core.Observable.interval(1L, if (isCasting) 10L else 5L, TimeUnit.SECONDS)
            .subscribe({ tick(it) }, { onError(it) })
        // Kept both in the view model's disposables and in slideshowDisposable, so stopPolling can
        // cancel this timer on its own.
        viewModel.disposables.add(disposable)
        viewModel.slideshowDisposable = disposable

        if (binding.sliderControls.visibility == View.VISIBLE) {
            hideControls()
        }

        if (binding.controls.root.isShown)
            fadeOutOverlays()

        // Puts the sheet in state 4. lastBottomSheetState starts at this value, and
        // onNetworkStateChanged forces it when offline.
        bottomSheetBehavior?.state = 4
    }

    /**
     * Only cancels the timer and clears isSlideshow. Controls and overlays hidden by startPolling
     * stay hidden.
     */
    fun stopPolling() {
        isSlideshow = false
        val viewModel = focusViewViewModel
        val disposable = viewModel.slideshowDisposable
        if (disposable != null && !disposable.isDisposed) {
            viewModel.slideshowDisposable?.dispose()
        }
    }

    /**
     * Ignores the passed state and asks the monitor directly; with no monitor, the network counts
     * as down. When offline, every control except the disabled-like view is disabled.
     */
    override fun onNetworkStateChanged(state: NetworkState) {
        val networkIsAvailable = networkMonitor?.isConnected() ?: false

        binding.controls.likeButton.isEnabled = networkIsAvailable
        // The like button and its disabled twin swap visibility, so exactly one of them shows.
        binding.controls.imagebuttonLike.visibility =
            if (!networkIsAvailable) View.INVISIBLE else View.VISIBLE

        binding.controls.disabledLike.isEnabled = networkIsAvailable
        binding.controls.disabledLike.visibility =
            if (networkIsAvailable) View.INVISIBLE else View.VISIBLE
        binding.controls.commentButton.isEnabled = networkIsAvailable
        binding.controls.addToCollectionButton.isEnabled = networkIsAvailable
        binding.controls.shareButton.isEnabled = networkIsAvailable
        binding.controls.overflowButton.isEnabled = networkIsAvailable
        binding.controls.avatarImage.isEnabled = networkIsAvailable

        if (!networkIsAvailable)
            // Offline, the sheet is forced to state 4 and then locked, so it cannot be dragged
            // open until the network returns. Both lines need setupBottomSheet to have run.
            bottomSheetBehavior!!.state = 4

        binding.controls.creatorAndPhotoDetailsBar.root.visibility =
            if (!networkIsAvailable) View.INVISIBLE else View.VISIBLE
        bottomSheetBehavior!!.locked = !networkIsAvailable
    }

    /**
     * -1 means no touch is being tracked. It is set on a down event while the sheet is collapsed
     * and reset on the next tracked release.
     */
    var touchStartRawY: Float = -1f

    /**
     * Checks run in order. The pinterest view gets a copy of each touch while the controls are
     * hidden, and the pull-back layout is switched on or off. Then short vertical moves are routed
     * to the pager alone, and only the remaining touches may reach the gesture detector before
     * normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Forward touches to the pinterest view while the details bar is hidden.
        if (getCurrentPhoto() != null) {
            if (!binding.controls.root.isShown)
                binding.pinterestView.dispatchTouchEvent(ev)
        }
        // Unless touches are locked, the pull-back layout stays live only for one-finger touches
        // while the sheet is not expanded and interaction is not locked. A second finger disables
        // it in the middle of a gesture.
        if (!isTouchLocked) {
            if (ev.pointerCount == 1 &&
                bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_EXPANDED &&
                !isInteractionLocked
            ) {
                binding.pullBackLayout.isEnabled = true
            } else if (binding.pullBackLayout.isEnabled) {
                binding.pullBackLayout.isEnabled = false
            }
        }

        // Remember where a touch started while the bottom sheet is collapsed
        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED &&
            ev.action == MotionEvent.ACTION_DOWN && ev.rawY > topInset
        ) {
            // Downs within topInset pixels of the screen top are not tracked, so those touches
            // skip the pager-only routing.
            touchStartRawY = ev.rawY
        }

        // For example, a start at 900 and a move to 1040 gives 140, so the pager alone gets the
        // move; a move to 1060 gives 160 and falls through. With no tracked start the value is
        // meaningless, but both uses check for the -1 marker first.
        val yDelta = Math.abs(touchStartRawY - ev.rawY)

        // Moves under 150 px of vertical travel from the start go to the pager alone, so a swipe
        // between photos pages without flinging the sheet.
        if (ev.action == MotionEvent.ACTION_MOVE && touchStartRawY != -1f &&
            yDelta < 150f) {
            return binding.pager.dispatchTouchEvent(ev)
        }
        // The start is reset on every tracked release. A release between touch slop and 150 px
        // goes to the pager alone too, so that short drag ends the swipe and does not count as a tap.
        if (ev.action == MotionEvent.ACTION_UP && touchStartRawY != -1f) {
            // Reset before the delta check, so the next gesture starts untracked even when this
            // release goes to the pager.
            touchStartRawY = -1f
            if (yDelta < 150f &&
                yDelta > ViewConfiguration.get(this).scaledTouchSlop
            ) {
                return binding.pager.dispatchTouchEvent(ev)
            }
        }

        // Gestures are handled when connected with a collapsed sheet, or in portrait with an
        // expanded sheet.
        val monitor = networkMonitor
        // The gesture detector sees the touch only in two cases: connected with a collapsed sheet,
        // or in portrait with pager swipe allowed and an expanded sheet. In every other case the
        // touch gets normal dispatch only.
        if (!(monitor != null && monitor.isConnected() &&
                bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED)
        ) {
            if (!isPortrait || !allowPagerSwipe) {
                return super.dispatchTouchEvent(ev)
            }

            if (bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_EXPANDED) {
                return super.dispatchTouchEvent(ev)
            }
        }
        gestureDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The banner appears only when the shown photo belongs to the current user, and the !! calls
     * assume that photo has a user with an id. showOwnerBanner picks between two sets of string
     * and icon resources. Only the first set has a label, so the label is cleared for the second.
     */
    fun updateBannerVisibility() {
        if (getCurrentPhoto() != null && User.isCurrentUser(getCurrentPhoto()!!.user!!.id!!)) {
            val onClickListener = FocusViewClickListener(this, 10)
            val labelRes: Int?
            val titleRes: Int
            val descriptionRes: Int
            val iconRes: Int
            val buttonTextRes: Int
            if (showOwnerBanner) {
                labelRes = 2131952262
                titleRes = 2131953480
                descriptionRes = 2131952639
                iconRes = 2131231180
                buttonTextRes = 2131953376
            } else {
                titleRes = 2131953282
                descriptionRes = 2131953257
                iconRes = 2131231300
                buttonTextRes = 2131953449
                labelRes = null
            }
            val bannerView = binding.photoDetailView.binding.bannerView
            bannerView.setTitle(bannerView.context.getString(titleRes))
            bannerView.setDescription(bannerView.context.getString(descriptionRes))
            bannerView.setLabel(labelRes?.let { bannerView.context.getString(it) })
            bannerView.setButton(iconRes, bannerView.context.getString(buttonTextRes))
            bannerView.setOnButtonClickListener(onClickListener)
            binding.photoDetailView.binding.bannerView.visibility = View.VISIBLE
            return
        }
        binding.photoDetailView.binding.bannerView.visibility = View.GONE
    }

    /**
     * Builds a centered, tinted icon clipped to 24 dp rounded corners. The description string, or
     * an empty one when descriptionRes is null, is stored in the view's tag.
     */
    fun createShapedImageView(
        resId: Int,
        color: Int = R.color.white_87alpha,
        descriptionRes: Int? = null,
    ): ShapeableImageView {
        val imageView = ShapeableImageView(this, null, 0)
        imageView.setScaleType(ImageView.ScaleType.CENTER)

        imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, Dimens.dpToPx(24).toFloat())
            .build()
        imageView.imageTintList = ContextCompat.getColorStateList(this, color)
        imageView.setImageResource(resId)

        val contentDescription = descriptionRes?.let { getString(it) } ?: ""
        imageView.tag = contentDescription

        return imageView
    }

    /**
     * Requires a shown photo. The dialog is told whether that photo already has licensing and gets
     * callbacks of kinds 0 and 1. Storing it in dialog lets onDestroy dismiss it.
     */
    fun showLicensingDialog() {
        val currentPhoto = getCurrentPhoto()!!
        dialog = LicensingDialogs.show(
            this,
            currentPhoto.licensing != null,
            LicensingDialogCallback(this, 0),
            LicensingDialogCallback(this, 1),
        )
    }

    /**
     * Shows the hidden system bar type again, then returns RESULT_OK with the shown photo's id and
     * the binder snapshot when these exist. Without a photo, getResultPhotoId on the caller's side
     * yields -1.
     */
    fun finishWithResult() {
        systemBarsController.show(1)

        val intent = Intent()
        if (focusViewViewModel.photo.value != null)
            intent.putExtra(KEY_PHOTO_ID_RESULT, focusViewViewModel.photo.value!!.id!!)

        if (focusViewViewModel.restBinder != null)
            intent.putExtra(REST_BINDER_KEY, focusViewViewModel.restBinder!!.snapshot())

        if (getIntent().hasExtra(KEY_BACK_REQUEST_CODE)) {
            intent.putExtra(KEY_BACK_REQUEST_CODE, getIntent().getIntExtra(KEY_BACK_REQUEST_CODE, -1))
        }
        setResult(RESULT_OK, intent)
        // Plays the shared-element return transition when the activity was started with one.
        finishAfterTransition()
    }

    /**
     * Set in onCreate and detached from the pager in onDestroy.
     */
    lateinit var pagerAdapter: OnboardingPagerAdapter
    /**
     * Created on first use, after the window exists. onCreate, the controls methods and
     * finishWithResult all share this one controller.
     */
    val systemBarsController: WindowInsetsControllerCompat by lazy { WindowInsetsControllerCompat(window, window.decorView) }

    /**
     * Null until the view model's photo LiveData holds a value. Many callers use !! on this result
     * and rely on a photo being shown.
     */
    fun getCurrentPhoto(): Photo? {
        return focusViewViewModel.photo.value
    }

    /** The shown photo, as the click and detail listeners read it. */
    val currentPhoto: Photo?
        @JvmName("currentPhotoValue") get() = getCurrentPhoto()

    /**
     * Each branch ends by setting the shown photo up again in the view model. The first two
     * branches need RESULT_OK, result data and a shown photo (!!); the code-90 branch runs for any
     * result code but only while a photo is shown.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1321 && resultCode == RESULT_OK && data != null) {
            val licenseNotificationMessageId =
                data.getStringExtra(LicensingStatusFragment.keySuccessHint)
            if (licenseNotificationMessageId != null) {
                // The hint extra from LicensingStatusFragment is shown as a snackbar when the
                // result carries it.
                showSnackbar(SnackbarMessage(licenseNotificationMessageId, 2))
            }

            focusViewViewModel.setupPhoto(getCurrentPhoto()!!)
        } else if (
            requestCode == 80 &&
            resultCode == RESULT_OK &&
            data != null
        ) {
            // The upload form's message, when present, is shown as a plain text snackbar.
            val message = data.getStringExtra(UploadFormActivityV2.EXTRA_SNACKBAR_MESSAGE)
            if (message != null) {
                Snackbars.makeFromData(binding.root, Snackbars.textData(message), -1).show()
            }

            focusViewViewModel.setupPhoto(getCurrentPhoto()!!)
        } else if (requestCode == 90 && getCurrentPhoto() != null) {
            focusViewViewModel.setupPhoto(getCurrentPhoto()!!)
        }
    }

    /**
     * Back always returns a result through finishWithResult rather than simply finishing.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn edge to edge behind the system bars, which is why topInset and the
        // multi-window toolbar padding are handled by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        systemBarsController.apply {
            isAppearanceLightStatusBars = false
            // Hidden bars reappear briefly after a swipe from the screen edge.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(2)
            hide(4)
            hide(128)
        }

        binding = FocusViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read once at creation. The portrait and landscape layout choices below follow this
        // value.
        isPortrait = resources.configuration.orientation == 1
        binding.controls.shareButton.isEnabled = false
        binding.pullBackLayout.setCallback(this)

        // An offset of 0 makes the background fully opaque, with alpha 255.
        updateBackgroundAlpha(0f)

        gestureDetector = GestureDetectorCompat(this, FocusGestureListener(this, 1))
        // dispatchTouchEvent compares a touch's raw Y against this value.
        topInset = ScreenUtils.getTopInset(this)

        // isInMultiWindowMode exists only from API level N, hence the version check.
        // onMultiWindowModeChanged computes the same padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode) {
            binding.toolbarPort.setPadding(
                binding.toolbarPort.paddingLeft,
                (ScreenUtils.getStatusBarHeight(this) / Resources.getSystem().displayMetrics.density).toInt(),
                binding.toolbarPort.paddingRight,
                binding.toolbarPort.paddingBottom,
            )
        }

        val extras = intent.extras
        var restBinderSnapshot: RestBinderSnapshot? = null
        var photoList: ArrayList<Photo>? = null
        if (extras != null) {
            // -1 when the extras lack the key.
            initialPhotoId = extras.getInt(INITIAL_PHOTO_ID_KEY, -1)
            photoList = extras.getParcelableArrayList(PHOTO_LIST_KEY)
            restBinderSnapshot = extras.getSerializable(REST_BINDER_KEY) as? RestBinderSnapshot
            // The stored enum is matched to ViewSource by constant name. A missing extra, or a
            // name that ViewSource lacks, gives Other.
            viewSource = enumValues<ViewSource>().firstOrNull { it.name == (extras.get(VIEW_SOURCE_KEY) as Enum<*>?)?.name } ?: ViewSource.Other
            openPhotoDetails = extras.getBoolean(OPEN_PHOTO_DETAILS_KEY, false)
            isSlideshow = extras.getBoolean(EXTRA_SLIDESHOW_KEY, false)
        }

        // CallbackNetworkMonitor is used from API level N; older devices get the legacy monitor.
        val connectivityManager = getSystemService("connectivity") as ConnectivityManager
        networkMonitor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CallbackNetworkMonitor(connectivityManager)
        } else {
            LegacyNetworkMonitor(this, connectivityManager)
        }

        // Set up viewmodel
        val factory = when {
            // A passed list takes priority, and the binder snapshot is then ignored.
            photoList != null -> {
                FocusViewModelFactory(null, viewSource).apply {
                    this.photoList = photoList
                }
            }

            restBinderSnapshot != null -> {
                FocusViewModelFactory(restBinderSnapshot, viewSource)
            }

            else -> {
                // Fallback when neither a list nor a snapshot was passed. For example, a launch
                // with only INITIAL_PHOTO_ID_KEY = 42 queries "/photo" with id 42.
                val binder = RestBinderSnapshot(
                    "/photo",
                    QueryParams("id", initialPhotoId),
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                )
                FocusViewModelFactory(binder, viewSource)
            }
        }
        // Returns the existing view model after recreation, so the factory choice above only
        // matters the first time.
        focusViewViewModel = ViewModelProvider(viewModelStore, factory).get(FocusViewModel::class.java)

        // Saved values override the launch intent's flags and initial photo id.
        if (savedInstanceState != null) {
            restBinderSnapshot = savedInstanceState.getSerializable(REST_BINDER_KEY)
                as RestBinderSnapshot?

            openPhotoDetails = savedInstanceState.getBoolean(OPEN_PHOTO_DETAILS_KEY, false)
            initialPhotoId = savedInstanceState.getInt(INITIAL_PHOTO_ID_KEY, -1)
            isSlideshow = savedInstanceState.getBoolean(
                EXTRA_SLIDESHOW_KEY, false
            )
            // Only ever sets isFullScreen to true here; a false saved value keeps the default.
            if (savedInstanceState.getBoolean(EXTRA_PORTRAIT_FULL_SCREEN_KEY, false)) {
                isFullScreen = true
            }
        }

        // In portrait, controls and overlays are shown unless the screen was full screen before
        // recreation, and the bottom margins reserve 72 dp.
        if (isPortrait) {
            if (!isFullScreen) {
                showControls(false)
                fadeInOverlays()
            } else {
                // Restored full screen keeps that system bar type hidden and leaves the overlays
                // as they are.
                systemBarsController.hide(1)
            }

            binding.appBarLayout.fitsSystemWindows = true
            binding.focusViewMaskView.visibility = View.GONE
            binding.focusViewLandDetailsPort.visibility = View.GONE

            binding.pullBackLayout.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                bottomMargin = Dimens.dpToPx(72)
            }
            binding.footer.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                bottomMargin = Dimens.dpToPx(72)
            }
        } else {
            // Landscape always starts with the controls hidden and the overlays faded out, with no
            // bottom margins.
            hideControls()
            fadeOutOverlays()

            binding.appBarLayout.fitsSystemWindows = false

            binding.pullBackLayout.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                bottomMargin = 0
            }
            binding.footer.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                bottomMargin = 0
            }
        }

        setSupportActionBar(binding.toolbarPort)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.sliderControls.setOnClickListener(FocusViewClickListener(this, 11))

        // Each observer is a FocusViewObserver of a different kind that calls back into this
        // activity. LiveData delivers held values only once the activity is started, so none of
        // them runs during the rest of onCreate.
        focusViewViewModel.photo.observe(this, Observer(FocusViewObserverAction(this, 3)))
        focusViewViewModel.imageUrl.observe(this, Observer(FocusViewObserverAction(this, 4)))
        focusViewViewModel.photoPosition.observe(this, Observer(FocusViewObserverAction(this, 5)))
        infoViewModel.eventLog.observe(this, Observer(FocusViewObserverAction(this, 6)))
        focusViewViewModel.commentCount.observe(this, Observer(FocusViewObserverAction(this, 7)))
        focusViewViewModel.initialComment.observe(this, ActivityEventObserver(4, this))
        focusViewViewModel.error.observe(this, Observer(FocusViewObserverAction(this, 0)))
        focusViewViewModel.navigationEvent.observeSafely(this, FocusEventObserver(this))
        castViewModel.castViewStateEvent.observe(this, Observer(FocusViewObserverAction(this, 1)))
        focusViewViewModel.backNavigation.observe(this, Observer(FocusViewObserverAction(this, 2)))
        focusViewViewModel.slideshowTick.observe(this, UiUpdateObserver(4, this))

        // An 8 dp gap between pages. Two pages on each side of the current one are kept alive.
        binding.pager.setPageMargin(ScreenUtils.dpToPx(8f))
        binding.pager.setOffscreenPageLimit(2)
        // The adapter starts with an empty photo list.
        pagerAdapter = OnboardingPagerAdapter(supportFragmentManager, 1).apply {
            items = ArrayList<Photo>()
        }
        binding.pager.setAdapter(pagerAdapter)
        binding.pager.addOnPageChangeListener(pageChangeListener)

        // Must run before anything reads bottomSheetBehavior with !!, including startPolling just
        // below and dispatchTouchEvent.
        setupBottomSheet()

        // A slideshow requested at launch or restored from saved state starts here, after the
        // sheet behavior exists.
        if (isSlideshow) {
            hideControls()
            fadeOutOverlays()
            startPolling()
        }

        setupBottomSheet()

        // The shared-element enter transition waits until startPostponedEnterTransition is called.
        postponeEnterTransition()

        setEnterSharedElementCallback(FocusSharedElementCallback(this, 0))

        // The camera details list wraps its items across lines using a flexbox layout with
        // flexWrap 1.
        cameraDetailsAdapter = CameraDetailsAdapter(this, true)
        val cameraDetailsRecycler = binding.cameraDetailsRecycler
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexWrap = 1
        cameraDetailsRecycler.layoutManager = flexboxLayoutManager
        cameraDetailsRecycler.adapter = cameraDetailsAdapter

        // Each control gets a FocusViewClickListener of its own kind: 0 to 9 here, 10 for the
        // banner and 11 for the slider.
        binding.focusViewMaskView.setOnClickListener(FocusViewClickListener(this, 0))
        binding.onSlide.setOnClickListener(FocusViewClickListener(this, 1))
        binding.controls.avatarImage.setOnClickListener(FocusViewClickListener(this, 2))
        binding.controls.overflowButton.setOnClickListener(FocusViewClickListener(this, 3))
        binding.controls.imagebuttonLike.setOnClickListener(FocusViewClickListener(this, 4))
        binding.controls.creatorAndPhotoDetailsBar.root
            .setOnClickListener(FocusViewClickListener(this, 5))
        binding.controls.likeButton.setOnClickListener(FocusViewClickListener(this, 6))
        binding.controls.commentButton.setOnClickListener(FocusViewClickListener(this, 7))
        binding.controls.addToCollectionButton.setOnClickListener(FocusViewClickListener(this, 8))
        binding.controls.shareButton.setOnClickListener(FocusViewClickListener(this, 9))
        // A separate FocusViewListener instance from sessionManagerListener.
        binding.photoDetailView.photoDetailViewListener = FocusViewListener(this)

        if (binding.focusViewBottomSheet == null) {
            return
        }

        // The tooltip is shown above the sheet under the key "MORE_INFO".
        val balloon = TooltipFactory.create(
            R.string.more_info_tooltip,
            R.color.dw_yellow,
            R.color.black_87alpha,
            this,
            "MORE_INFO",
            1,
        )
        balloon.showAlignTop(binding.focusViewBottomSheet)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.base_photo_menu, menu)
        // The cast button's menu item, kept for later use by the cast listeners.
        castMenuItem = CastButtonFactory.setUpMediaRouteButton(
            applicationContext,
            menu,
            R.id.media_route_menu_item,
        )

        super.onCreateOptionsMenu(menu)
        return true
    }

    /** The toolbar menu's clicks go to the handler that the cast listeners share. */
    override fun onOptionsItemSelected(item: MenuItem) =
        castStateListener.onMenuItemClick(item) || super.onOptionsItemSelected(item)

    /**
     * Dismisses open dialogs so they do not outlive the window, and detaches the adapter from the
     * pager.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        dialog?.dismiss()

        binding.pager.setAdapter(null)
    }

    /**
     * Matches onCreate's multi-window toolbar padding and resets the top padding to 0 when leaving
     * multi-window.
     */
    override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(inMultiWindowMode)
        val toolbar = binding.toolbarPort
        val topPadding = if (inMultiWindowMode) {
            (ScreenUtils.getStatusBarHeight(this) / Resources.getSystem().displayMetrics.density).toInt()
        } else {
            0
        }
        toolbar.setPadding(
            toolbar.paddingLeft, topPadding, toolbar.paddingRight,
            toolbar.paddingBottom
        )
    }

    /**
     * Does nothing when no photo is shown. Otherwise it opens the gallery flow for the shown
     * photo's id.
     */
    fun addToGallery() {
        if (getCurrentPhoto() == null) {
            return
        }

        val photo = getCurrentPhoto()!!
        ActivityIntentFactory.start(this, ActivityIntentFactory.createIntent(photo.id, 2))
    }

    /**
     * Fades the background layout according to the given offset.
     */
    override fun onPull(progress: Float) = updateBackgroundAlpha(progress)

    /**
     * A completed pull leaves through the same path as back press.
     */
    override fun onPullComplete() = finishWithResult()

    /**
     * Triples the pull offset and caps it at 1. For example, 0.2 becomes 0.6, giving alpha (1 −
     * 0.6) × 255 = 102, while any offset of 1/3 or more gives 0. The layout's background must be a
     * ColorDrawable for the cast below to work.
     */
    fun updateBackgroundAlpha(offset: Float) {
        // Multiply by 3 and cap at 1
        val newOffset = Math.min(1f, offset * 3f)
        val drawable =
            binding.backgroundLayout.background
                as ColorDrawable
        drawable.mutate()
        drawable.alpha = ((1f - newOffset) * 255).toInt()
    }

    /**
     * The most recent licensing or confirmation dialog, kept so onDestroy can dismiss it.
     */
    var dialog: AlertDialog? = null

    /**
     * Mirrors onResume: the network listener and both cast listeners are removed, so they receive
     * nothing while the activity is paused.
     */
    override fun onPause() {
        super.onPause()
        val monitor = networkMonitor
        if (monitor != null) {
            monitor.listeners.remove(this)
            monitor.stopMonitoring()
        }
        castContext?.removeCastStateListener(castStateListener)
        val sessionManager = castContext?.sessionManager
        if (sessionManager != null) {
            // Unregister the session listener from the cast session manager
            sessionManager.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        networkMonitor?.addListener(this)

        // The shared cast context is fetched once and cached on ViewerApp. A failure is recorded
        // to Crashlytics and leaves cast off, and the fetch is tried again on the next resume
        // because the cache is still null.
        if (ViewerApp.configHolder == null) {
            try {
                ViewerApp.configHolder = CastContext.getSharedInstance(AppContextHolder.getContext())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("Chromecast not available"))
            }
        }
        val sharedCastContext = ViewerApp.configHolder
        castContext = sharedCastContext
        var currentSession: CastSession? = null
        if (sharedCastContext != null) {
            val sessionManager = sharedCastContext.sessionManager
            if (sessionManager != null) {
                val session = sessionManager.currentSession
                // Only a CastSession counts as the current session; any other session type leaves
                // castSession null.
                if (session is CastSession) {
                    currentSession = session
                }
            }
        }
        castSession = currentSession
        castContext?.addCastStateListener(castStateListener)
        castContext?.sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)

        // Logs a view on every resume. It does nothing until a photo with a slug is loaded.
        trackPhotoView()
        val pair = castViewModel.castViewStateEvent.value
        // When the cast view state's second value is true, the activity finishes at once, without
        // setting a result.
        if (pair != null && pair.second) {
            finishAfterTransition()
        }
    }

    /**
     * openPhotoDetails becomes true once the sheet is seen expanded and is never cleared here, so
     * later saves keep requesting the details.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!openPhotoDetails) {
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                openPhotoDetails = true
            }
        }
        outState.putBoolean(OPEN_PHOTO_DETAILS_KEY, openPhotoDetails)
        outState.putBoolean(EXTRA_SLIDESHOW_KEY, isSlideshow)
        outState.putBoolean(EXTRA_PORTRAIT_FULL_SCREEN_KEY, isFullScreen)

        val photo = focusViewViewModel.photo.value
        if (photo != null)
            outState.putInt(INITIAL_PHOTO_ID_KEY, photo.id!!)
        // Runs after isSlideshow has been saved as true, so recreation restarts the slideshow in
        // onCreate while this instance's timer stops.
        stopPolling()
    }

    /**
     * Skips photos with id -1 or no slug. The event and the screen view share one property map,
     * with adShown always false, and a path that is "/android" joined directly to the slug.
     */
    fun trackPhotoView() {
        val photo = getCurrentPhoto() ?: return

        if (photo.id == -1 || photo.slug == null) {
            return
        }

        val photoId = photo.id
        val slug = photo.slug ?: ""

        val props: MutableMap<String, Any?> = HashMap<String, Any?>().apply {
            put("photoId", photoId)
            put("slug", slug)
            put("adShown", false)
        }
        AnalyticsTracker.trackEvent("Photo", "/android" + slug, props, null)
        AnalyticsTracker.trackScreenView("Photo", "/android" + slug, props, null)
    }

    /**
     * Counterpart of showControls, except that it does not touch the slideshow timer.
     */
    fun hideControls() {
        binding.sliderControls.visibility = View.GONE
        binding.onSlide.visibility = View.GONE
        systemBarsController.hide(1)
    }

    /**
     * Full-screen mode is recorded only in portrait. Both fades take 200 ms, and
     * OverlayAnimatorListener kinds 0 and 1 handle their end.
     */
    fun fadeOutOverlays() {
        if (isPortrait) {
            isFullScreen = true
        }

        binding.controls.root.animate().setDuration(200L).alpha(0f)
            .setListener(OverlayAnimatorListener(this, 0))

        binding.focusViewBottomSheet.animate().setDuration(200L).alpha(0f)
            .setListener(OverlayAnimatorListener(this, 1))
    }

    /**
     * Needs both a cast session and a shown photo. It also returns silently when the session has
     * no remote media client.
     */
    fun loadCastMedia() {
        if (castSession == null || getCurrentPhoto() == null) {
            return
        }

        val session = castSession!!
        val remoteMediaClient = session.remoteMediaClient ?: return

        val intentExtras = intent.extras
        val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO)
        var photoTitle = getCurrentPhoto()!!.name ?: ""
        var userName = getCurrentPhoto()!!.userDisplayName
        var avatarUrl = getCurrentPhoto()!!.getImageUrlForSize(33)

        if (intentExtras != null) {
            // All three gallery extras must be present. If any is missing, the photo's own name,
            // user name and size-33 image are sent instead.
            if (intentExtras.containsKey(EXTRA_GALLERY_NAME_KEY) &&
                intentExtras.containsKey(EXTRA_GALLERY_COVER_KEY) &&
                intentExtras.containsKey(EXTRA_GALLERY_AUTHOR_KEY)
            ) {
                photoTitle = intentExtras.getString(EXTRA_GALLERY_NAME_KEY, "") ?: ""
                userName = intentExtras.getString(EXTRA_GALLERY_AUTHOR_KEY, "") ?: ""
                avatarUrl = intentExtras.getString(EXTRA_GALLERY_COVER_KEY, "") ?: ""
            }
        }

        metaData.putString(MediaMetadata.KEY_TITLE, photoTitle)
        metaData.putString(MediaMetadata.KEY_ARTIST, userName ?: "")
        // The image is passed with a width and height of 0.
        val webImage = WebImage(
            Uri.parse(avatarUrl),
            0,
            0,
        )
        metaData.addImage(webImage)

        // The receiver loads the size-27 image URL, or an empty URL when the photo has none.
        val imageUrl = getCurrentPhoto()!!.getImageUrlForSize(27)
        val mediaInfo = MediaInfo.Builder(imageUrl ?: "")
            .setStreamType(-1)
            .setContentType("image/jpeg")
            .setMetadata(metaData)
            .build()
        val mediaLoadOptions = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(-1L)
            .setPlaybackRate(1.0)
            .build()

        // Loads the photo on the receiver with autoplay on, replacing whatever the receiver was
        // showing before.
        remoteMediaClient.load(mediaLoadOptions)
    }

    /**
     * A single non-cancelable dialog is created on first use and reused, with only its message
     * changing.
     */
    fun showProgress(text: String) {
        if (progressDialog == null) {
            val progress = ProgressDialog(this)
            progress.setCancelable(false)
            progress.setTitle(null)
            progressDialog = progress
        }

        progressDialog?.setMessage(text)
        progressDialog?.show()
    }

    /**
     * Snackbars are attached to the root view with the same duration value, -1, as the upload
     * message.
     */
    fun showSnackbar(message: SnackbarMessage) {
        Snackbars.makeFromData(binding.root, message, -1).show()
    }

    /**
     * The title and message depend on isLike, and only the positive button acts, through
     * LikeConfirmationListener. Storing the dialog lets onDestroy dismiss it.
     */
    fun showConfirmationDialog(isLike: Boolean) {
        val onPositiveClick = LikeConfirmationListener(isLike, 1, this)
        val builder = MaterialAlertDialogBuilder(this, 0)
        builder.setTitle(if (isLike) R.string.sure_like else R.string.sure_unlike)
        builder.setMessage(if (isLike) R.string.see_likes else R.string.sure_unlike_not)
        builder.setPositiveButton(R.string.ok, onPositiveClick)
        builder.setNegativeButton(R.string.cancel, null)
        val aDialog = builder.show()

        // Styles the positive and neutral buttons after show(), because getButton returns the
        // buttons only once the dialog exists.
        aDialog.getButton(-1)
            .apply {
                setTextColor(ContextCompat.getColor(this@FocusViewActivity, R.color.keppel_green))
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                isAllCaps = true
            }
        aDialog.getButton(-3)
            .apply {
                setTextColor(ContextCompat.getColor(this@FocusViewActivity, R.color.scarlet))
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                isAllCaps = true
            }
        dialog = aDialog
    }

    /**
     * A constant true, so the portrait expanded-sheet gesture case in dispatchTouchEvent depends
     * only on orientation and sheet state.
     */
    val allowPagerSwipe = true
    /**
     * Chooses which resource set updateBannerVisibility shows.
     */
    var showOwnerBanner = true
    /**
     * Comes from the launch intent or saved state, and is also set when saving with an expanded
     * sheet.
     */
    var openPhotoDetails = false
    /**
     * Set by setupBottomSheet. dispatchTouchEvent, onNetworkStateChanged and onSaveInstanceState
     * all use !! on it.
     */
    var bottomSheetBehavior: LockableBottomSheetBehavior<LinearLayout>? = null
    var gestureDetector: GestureDetectorCompat? = null
    var dragStartX: Float = 0f
    var dragOffset: Float = 0f
    /**
     * Pixels from the screen top, set once in onCreate.
     */
    var topInset = 0
    /**
     * Starts at state 4, the same value startPolling and the offline path set.
     */
    var lastBottomSheetState = 4
    var progressDialog: ProgressDialog? = null
    lateinit var cameraDetailsAdapter: CameraDetailsAdapter
    /**
     * Fixed in onCreate from the configuration.
     */
    var isPortrait: Boolean = false
    /**
     * When true, dispatchTouchEvent leaves the pull-back layout's enabled state alone.
     */
    var isTouchLocked: Boolean = false
    var isSlideshow: Boolean = false

    /**
     * Saved and restored across recreation. fadeOutOverlays sets it in portrait, and
     * fadeInOverlays clears it.
     */
    var isFullScreen: Boolean = false
    /**
     * Keeps the pull-back layout disabled while true.
     */
    var isInteractionLocked: Boolean = false

    /** The pager's listener, which also moves the pager to a photo (FocusViewObserver kind 4). */
    val pageChangeListener by lazy { FocusPageChangeListener(this) }

    /** The like state the sheet's like animation shows. */
    var lastLikeState: Boolean? = null

    /** Whether the next photo update opens the details sheet (the open-details request). */
    var shouldExpandBottomSheet: Boolean
        get() = openPhotoDetails
        set(value) {
            // Shares its storage with openPhotoDetails, so setting one sets the other.
            openPhotoDetails = value
        }

    /** The shown photo was refreshed: the cast receiver gets it again. */
    fun onCurrentPhotoUpdated() = loadCastMedia()

    /** The menu follows the shown photo (its cast button and actions are set up again). */
    fun updateMenuState() = invalidateOptionsMenu()

    /**
     * Activity-scoped view model. onResume reads its event's value to decide whether to finish.
     */
    val castViewModel: CastViewModel by viewModels()

    val infoViewModel: PhotoInfoViewModel by viewModels()

    /**
     * Defaults to Other until onCreate reads the launch extras, and it is passed to the view model
     * factory.
     */
    var viewSource: ViewSource = ViewSource.Other

    /**
     * A single instance, so setupBottomSheet can remove it before adding it and leave exactly one
     * registration.
     */
    val bottomSheetCallback = BottomSheetStateCallback(1, this)

    /**
     * Pivots the pager at its top center, so any scaling keeps the top edge fixed. It then
     * attaches the sheet callback and, in portrait only, global layout listeners on the sheet and
     * the pager.
     */
    fun setupBottomSheet() {
        binding.pager.pivotY = 0f
        binding.pager.pivotX = (resources.displayMetrics.widthPixels / 2).toFloat()

        val behavior =
            BottomSheetBehavior.from(binding.focusViewBottomSheet) as LockableBottomSheetBehavior<LinearLayout>
        bottomSheetBehavior = behavior
        // Removing before adding means repeated calls do not stack callbacks.
        behavior.removeBottomSheetCallback(bottomSheetCallback)
        behavior.addBottomSheetCallback(bottomSheetCallback)

        if (isPortrait) {
            binding.focusViewBottomSheet.viewTreeObserver
                .addOnGlobalLayoutListener(FocusGlobalLayoutListener(this, 0))

            binding.pager.viewTreeObserver
                .addOnGlobalLayoutListener(FocusGlobalLayoutListener(this, 1))
        }
    }
}
