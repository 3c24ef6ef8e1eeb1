/*
 * Turns values from the focus view screen's observed streams into UI changes on the hosting
 * activity. The integer kind, fixed at construction, picks the branch, and each branch casts the
 * value to the one type it expects. Kind 3 rebuilds the pin menu, bottom sheet and header for a
 * photo, keeps the pager page in step with it and records a view when the photo changes. Kind 4
 * fills the pager, and the other kinds show dialogs, progress, snackbars or finish the screen.
 * State carried between calls lives on the activity: lastLikeState, shouldExpandBottomSheet and
 * showOwnerBanner.
 */
package app.focusview

import analytics.AnalyticsTracker
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.ResultState.FAIL
import com.ixnoto.core.rest.ResultState.LOADING
import com.ixnoto.core.rest.ResultState.OVER_THRESHOLD
import com.ixnoto.core.rest.ResultState.SUCCESS
import com.ixnoto.core.rest.ResultState.SUCCESS_NEXT_PAGE
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import dialogs.AlertDialogHelper
import app.dispatch.DispatchHolder as ImageLoader
import photodetail.focus.FocusPhotoView
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars

/**
 * Observer callbacks of [FocusViewActivity]; [kind] selects which result is handled.
 */
class FocusViewObserver(val activity: FocusViewActivity, val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Each branch casts without checking, so a value of the wrong type for this kind throws
        // ClassCastException. Any kind outside 0 to 6 falls through to the last branch.
        when (kind) {
            0 -> {
                val result = value as StateResult<*>
                if (result.state == SUCCESS) {
                    activity.pagerAdapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val pair = value as Pair<*, *>
                // Only the pair's second element is read. Finishing waits for the RESUMED state,
                // so a true value that arrives while the screen is paused or stopped is dropped,
                // not deferred.
                if (pair.second as Boolean && activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    activity.finishAfterTransition()
                }
            }
            2 -> {
                val photoName = value as String
                // A non-empty name opens a cancelable dialog built from string resources, with
                // FocusViewClickHandler kind 0 as its click handler. An empty name opens the
                // licensing dialog instead.
                if (photoName.isNotEmpty()) {
                    val title = activity.getString(2131952014)
                    val message = activity.getString(2131952869, photoName)
                    AlertDialogHelper.showDialog(
                        activity,
                        title,
                        message,
                        activity.getString(2131951956),
                        activity.getString(2131951784),
                        FocusViewClickHandler(activity, 0),
                        cancelable = true
                    )
                } else {
                    activity.showLicensingDialog()
                }
            }
            3 -> {
                val photo = value as Photo
                // This is read before anything on the activity is touched, so it tells whether
                // this emission refreshes the photo already on screen or brings in a new one.
                val isSamePhoto = if (activity.getCurrentPhoto() != null) {
                    activity.getCurrentPhoto()!!.id == photo.id
                } else {
                    false
                }
                // Four pins in a fixed order. Only the first one, the like pin, changes its icon
                // and tint with photo.isLiked.
                val pins = ArrayList<ShapeableImageView>()
                pins.add(
                    activity.createShapedImageView(
                        if (photo.isLiked) 2131231232 else 2131231231,
                        if (photo.isLiked) 2131099677 else 2131099931,
                        2131952481
                    )
                )
                pins.add(activity.createShapedImageView(2131231226, descriptionRes = 2131951699))
                pins.add(activity.createShapedImageView(2131231203, descriptionRes = 2131951916))
                pins.add(activity.createShapedImageView(2131231294, descriptionRes = 2131953198))
                val pinterestView = activity.binding.pinterestView
                val centerView = activity.createShapedImageView(2131100658)
                val pinViews = pinterestView.pinViews
                // The list is cleared first so repeated emissions don't pile up pins. The center
                // view sits at index 0 and the four pins follow at indexes 1 to 4.
                pinViews.clear()
                pinViews.add(centerView)
                pinViews.addAll(pins)
                // The listener is built around this photo, so it is replaced on every emission to
                // avoid acting on an older photo.
                activity.binding.pinterestView.setPinClickListener(FocusPinClickListener(activity, photo))
                // The animation is swapped and rewound to 0 only when the like state differs from
                // the last bound one. Storing lastLikeState means a repeated emission with the
                // same state leaves the animation alone.
                if (photo.isLiked != activity.lastLikeState) {
                    activity.binding.bottomSheet.likeAnimationView
                        .setAnimation(if (!photo.isLiked) 2131886083 else 2131886087)
                    activity.binding.bottomSheet.likeAnimationView.progress = 0f
                    activity.lastLikeState = photo.isLiked
                }
                ImageLoader.getInstance().loadAvatar(photo.userAvatarUrl, activity.binding.bottomSheet.avatarImageView)
                activity.binding.bottomSheet.avatarImageView.transitionName = "avatar"
                activity.binding.bottomSheet.unionBadgeImageView.visibility =
                    if (photo.user!!.crownFlag) View.VISIBLE else View.GONE
                activity.binding.bottomSheet.commentsImageButton.isSelected = photo.commentAndReplyCount > 0
                activity.binding.bottomSheet.displayNameTextView.text = photo.user!!.displayName
                activity.binding.bottomSheet.titleTextView.setText(photo.name)
                // Share shows only when privacy is known and not LIMITED_ACCESS. INVISIBLE rather
                // than GONE keeps the button's space in the layout.
                activity.binding.bottomSheet.imagebuttonShare.visibility =
                    if (photo.photoPrivacy != PhotoPrivacy.LIMITED_ACCESS && photo.photoPrivacy != null) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                // The licensing status is set only for the current user's own photos. For anyone
                // else's photo the view keeps whatever visibility it already had.
                if (User.isCurrentUser(photo.user)) {
                    val licensing = photo.licensing
                    if (licensing != null) {
                        activity.binding.bottomSheet.textviewLicensingStatus.text =
                            activity.resources.getString(licensing.licensingStatusStringRes)
                        activity.binding.bottomSheet.textviewLicensingStatus.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(activity, licensing.licensingStatusBackgroundTint)
                            )
                        activity.binding.bottomSheet.textviewLicensingStatus
                            .setLeftDrawable(licensing.licensingStatusIconRes, 0)
                        activity.binding.bottomSheet.textviewLicensingStatus.visibility = View.VISIBLE
                    } else {
                        activity.binding.bottomSheet.textviewLicensingStatus.visibility = View.GONE
                    }
                }
                activity.binding.photoDetailView.bind(photo)
                ImageLoader.getInstance().loadAvatar(photo.userAvatarUrl, activity.binding.avatarImageView)
                activity.binding.avatarImageView.transitionName = "avatar"
                activity.binding.userNameTextView.text = photo.user!!.displayName
                activity.binding.photoTitleTextView.text = photo.name
                // Both conditions must hold. For example, a photo with exif true but empty camera
                // details keeps the section GONE.
                activity.binding.focusViewCameraDetailsView.visibility =
                    if (!photo.cameraDetailsIsEmpty && photo.exif) View.VISIBLE else View.GONE
                activity.cameraDetailsAdapter.bind(photo)
                // Offline (or with no monitor) the details are disabled: the drag handle hides and
                // the bottom sheet locks, as the screen's network listener does.
                val isDetailsEnabled = activity.networkMonitor?.isConnected() ?: false
                val isDetailsDisabled = !isDetailsEnabled
                activity.binding.bottomSheet.dragHandle.root.visibility =
                    if (isDetailsDisabled) View.INVISIBLE else View.VISIBLE
                activity.bottomSheetBehavior!!.locked = isDetailsDisabled
                // Runs only when the photo already on screen was refreshed, not when paging to a
                // different one.
                if (isSamePhoto) {
                    activity.onCurrentPhotoUpdated()
                }
                val currentPhoto = activity.getCurrentPhoto()!!
                // The pager's copy is compared with the current photo. The page is rebound when
                // the copy lacks image data for size 27 that the current photo has, or when the
                // NSFW flags differ. For example, a list item loaded without that size is redrawn
                // once the full photo arrives.
                val pagerIndex = activity.pagerAdapter.findPhotoIndex(currentPhoto.id)
                if (pagerIndex != -1) {
                    val pagerPhoto = activity.pagerAdapter.photos[pagerIndex]
                    if (!pagerPhoto.hasImageDataForSize(27) && currentPhoto.hasImageDataForSize(27) ||
                        pagerPhoto.isNsfw != currentPhoto.isNsfw
                    ) {
                        // Pages are tagged with their photo id. If no page view carries this tag,
                        // the whole invoke returns here, which also skips the menu, banner, sheet
                        // expansion and view counting below.
                        val photoView = activity.binding.viewPager
                            .findViewWithTag<FocusPhotoView>(activity.getCurrentPhoto()!!.id) ?: return
                        photoView.bindPhoto(activity.getCurrentPhoto()!!)
                        // The adapter keeps the fresh photo, so the next comparison runs against
                        // the updated data.
                        activity.pagerAdapter.updatePhotoItem(photo)
                    }
                }
                activity.updateMenuState()
                activity.updateBannerVisibility()
                // Only a photo new to the screen expands the sheet, and only once, because the
                // flag is cleared afterwards. It is also logged and gets its view count raised
                // with a one-element id array. A refresh of the same photo does neither.
                if (!isSamePhoto) {
                    val behavior = activity.bottomSheetBehavior
                    if (behavior != null && activity.shouldExpandBottomSheet) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        activity.shouldExpandBottomSheet = false
                    }
                    AnalyticsTracker.logPhotoView(activity.getCurrentPhoto()!!, activity.viewSource)
                    val viewedPhoto = activity.getCurrentPhoto()
                    if (viewedPhoto != null) {
                        activity.focusViewViewModel.increaseViewCount(intArrayOf(viewedPhoto.id))
                    }
                }
            }
            4 -> {
                val listApiResponse = value as StateResult<*>
                val data = listApiResponse.data
                when (listApiResponse.state) {
                    SUCCESS -> {
                        // The list replaces the pager's items. The page then moves to the initial
                        // photo, or to page 0 when that id is not in the list (findPhotoIndex
                        // returns -1).
                        activity.pagerAdapter.setItems(data as List<Photo>)
                        val foundIndex = activity.pagerAdapter.findPhotoIndex(activity.initialPhotoId)
                        val position = if (foundIndex != -1) foundIndex else 0
                        activity.pageChangeListener.setCurrentPage(position)
                    }
                    OVER_THRESHOLD, LOADING -> activity.binding.progressBar.visibility = View.VISIBLE
                    // Later pages are appended, so the current page position stays unchanged.
                    SUCCESS_NEXT_PAGE -> activity.pagerAdapter.addItems(data as List<Photo>)
                    else -> {}
                }
                // The progress bar stays visible only for OVER_THRESHOLD and LOADING. Every other
                // state hides it, including FAIL and any unhandled one.
                if (listApiResponse.state != OVER_THRESHOLD && listApiResponse.state != LOADING) {
                    activity.binding.progressBar.visibility = View.GONE
                }
            }
            5 -> {
                val apiResponse = value as StateResult<*>
                if (apiResponse.state == SUCCESS) {
                    // A null payload counts as false. Any state other than SUCCESS hides the
                    // banner directly, without going through updateBannerVisibility.
                    activity.showOwnerBanner = apiResponse.data as Boolean? ?: false
                    activity.updateBannerVisibility()
                } else {
                    activity.binding.photoDetailView.binding.bannerView.visibility = View.GONE
                }
            }
            6 -> {
                val pair = value as Pair<*, *>
                val result = pair.second as StateResult<*>
                // The result's data carries the action type, and that picks which strings and
                // snackbars are shown in every state.
                val actionType = result.data
                when (result.state) {
                    SUCCESS -> {
                        activity.progressDialog?.dismiss()
                        // After DELETE_LICENSING_PHOTO succeeds the screen stays open. Any other
                        // action type shows its snackbar and then finishes with a result.
                        if (actionType == PhotoActionType.DELETE_LICENSING_PHOTO) {
                            Snackbars.make(activity.binding.root, SnackbarMessage(2131953478, 2), -1).show()
                        } else {
                            Snackbars.make(activity.binding.root, SnackbarMessage(2131953477, 2), -1).show()
                            activity.finishWithResult()
                        }
                    }
                    LOADING -> {
                        val message = if (actionType == PhotoActionType.DELETE_LICENSING_PHOTO) {
                            activity.getString(2131953083)
                        } else {
                            activity.getString(2131952017)
                        }
                        activity.showProgress(message)
                    }
                    FAIL -> {
                        // On failure the progress dialog is dismissed and the screen stays open,
                        // so the user can retry.
                        activity.progressDialog?.dismiss()
                        if (actionType == PhotoActionType.DELETE_LICENSING_PHOTO) {
                            Snackbars.make(activity.binding.root, Snackbars.messageOf(2131952209), -1).show()
                        } else {
                            Snackbars.make(activity.binding.root, Snackbars.messageOf(2131952015), -1).show()
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Same pattern as the action branch, but without an action type. Success finishes
                // the screen with a result, and failure leaves it open after dismissing progress.
                val result = value as StateResult<*>
                when (result.state) {
                    SUCCESS -> {
                        activity.showSnackbar(SnackbarMessage(2131951973, 2))
                        activity.finishWithResult()
                    }
                    LOADING -> activity.showProgress(activity.getString(2131953144))
                    FAIL -> {
                        activity.progressDialog?.dismiss()
                        activity.showSnackbar(SnackbarMessage(2131951972, 1))
                    }
                    else -> {}
                }
            }
        }
    }
}
