/*
 * Routes clicks on the photo focus screen to one behavior per listener instance. The integer
 * action, fixed at construction, selects one branch in onClick. Each branch reads or drives state
 * on the hosting FocusViewActivity, such as its current photo, view bindings, bottom sheet
 * behavior, view model and slideshow polling. Photo-bound branches use activity.currentPhoto and
 * do nothing when it is null, and any action value not matched by a named constant finishes the
 * activity with a result.
 */
package app.focusview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.models.SelectedRecord
import com.ixnoto.core.models.User
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2
import comments.CommentNavigator
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.stats.StatsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.skydoves.balloon.Balloon
import app.core.addItemWithId
import app.core.addItemWithTitle
import app.diskcache.FeedStore
import app.xmp.OverflowPopup
import app.xmp.TooltipFactory

/**
 * Holds the activity in a property, so the activity stays reachable for as long as the view this
 * listener is set on keeps the listener.
 */
class FocusViewClickListener(
    val activity: FocusViewActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored; the outcome depends only on action, so the same code runs
     * whichever view the listener is attached to.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Forwards the click to the name text view, so that view's own click listener decides
            // what happens.
            NAME_TEXT -> activity.binding.focusViewDetails.nameText.performClick()
            PROFILE_WITH_PHOTO_ANIMATION -> activity.currentPhoto?.let {
                // Banned or deleted users get no profile screen; the click is dropped without
                // feedback.
                if (!it.user!!.isBannedOrDeleted) {
                    // The details photo view and its transition name are passed together, so the
                    // profile can open with a shared-element transition from that view.
                    HeadlessFragmentStackActivity.startHeadlessWithTransition(
                        activity,
                        ProfileFragment::class.java,
                        ProfileFragment.makeArgs(
                            it.userId,
                            null,
                            activity.binding.focusViewDetails.photo.transitionName,
                            null
                        ),
                        activity.binding.focusViewDetails.photo
                    )
                }
            }
            // Taps while the like animation is still running are ignored, so no second toggle
            // starts mid-animation.
            LIKE -> activity.currentPhoto?.let { photo ->
                if (!activity.binding.focusViewDetails.imagebuttonLike.isAnimating) {
                    // The owner of the photo never toggles a like; a tooltip is shown above the
                    // like button instead.
                    if (User.isCurrentUser(photo.userId) &&
                        activity.binding.focusViewDetails.imagebuttonLike != null
                    ) {
                        TooltipFactory.create(
                                2131951787,
                                false,
                                2131099733,
                                2131100692,
                                activity
                            ).showAlignTop(activity.binding.focusViewDetails.imagebuttonLike)
                    } else {
                        // toggleLike runs first, and only then is the animation chosen from
                        // photo.isLiked as it reads after that call, with one animation per value.
                        activity.focusViewViewModel
                            .toggleLike(photo, activity.binding.focusViewDetails.imagebuttonLike)
                            .also {
                                activity.binding.focusViewDetails.imagebuttonLike
                                    .setAnimation(
                                        if (!photo.isLiked) 2131886083
                                        else 2131886087
                                    )
                                activity.binding.focusViewDetails.imagebuttonLike.playAnimation()
                            }

                        // Stores on the activity the negation of isLiked as read after toggleLike
                        // has returned.
                        activity.pendingFlag = !photo.isLiked
                    }
                }
            }
            // Collapsed goes to expanded; every other state, including dragging or settling, goes
            // to collapsed.
            INFO_LAYOUT -> activity.bottomSheetBehavior!!.setState(
                if (activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    BottomSheetBehavior.STATE_EXPANDED
                } else {
                    BottomSheetBehavior.STATE_COLLAPSED
                }
            )
            // The overflow menu is rebuilt on every tap, so its items match the current photo and
            // user; the owner and other users get different item sets.
            MORE_BUTTON -> activity.currentPhoto?.let { photo ->
                OverflowPopup(activity, activity.binding.focusViewDetails.moreButton!!)
                    .also { it.hideMenu() }
                    .also { popupMenu ->
                        popupMenu.menu.let {
                            // Owner branch, which decides between the two licensing-related items
                            // below.
                            if (User.isCurrentUser(photo.user)) {
                                it.addItemWithId(2131951699)
                                    .setIcon(2131231226)
                                it.addItemWithId(2131952095)
                                    .setIcon(2131231216)
                                val iconDrawable = ContextCompat.getDrawable(
                                    activity,
                                    2131231241
                                )

                                // One tinted drawable is shared by whichever of the two licensing
                                // items gets added.
                                iconDrawable?.setTint(ContextCompat.getColor(activity, 2131099928))

                                // Licensing in any status other than the four listed adds the
                                // first item. Otherwise the second item needs width times height
                                // of at least 3,000,000 and a non-NSFW photo: 2000 by 1500 gives
                                // exactly 3,000,000 and qualifies, while 1920 by 1080 gives
                                // 2,073,600 and does not.
                                if (photo.licensing != null &&
                                    photo.licensing?.status != LicensingPhotoStatus.REMOVED &&
                                    photo.licensing?.status != LicensingPhotoStatus.DECLINED &&
                                    photo.licensing?.status != LicensingPhotoStatus.ARCHIVE &&
                                    photo.licensing?.status != LicensingPhotoStatus.ARCHIVE_PENDING
                                ) {
                                    it.addItemWithId(2131953077)
                                        .setIcon(iconDrawable)
                                } else if ((photo.width * photo.height >= 3000000) && !photo.isNsfw) {
                                    it.addItemWithId(2131953298)
                                        .setIcon(iconDrawable)
                                }

                                it.addItemWithId(2131952013)
                                    .setIcon(2131231212)
                                it.addItemWithId(2131953142)
                                    .setIcon(2131231263)
                            } else {
                                it.addItemWithId(2131951699)
                                    .setIcon(2131231226)
                                it.addItemWithId(2131952645)
                                    .setIcon(2131231251)

                                // Exactly one of two items is added, chosen by whether the current
                                // user already follows the photo's author; user must be non-null
                                // here.
                                if (photo.user!!.isFollowing) {
                                    it.addItemWithId(2131953354)
                                        .setIcon(2131231310)
                                } else {
                                    it.addItemWithId(2131952246)
                                        .setIcon(2131231224)
                                }

                                // Extra items appear only when the current user is an ambassador;
                                // a null current user counts as not one.
                                if (User.currentUser?.isAmbassador == true) {
                                    val currentPhoto = activity.currentPhoto
                                    if (currentPhoto?.selectedBy == null) {
                                        // Takes the first cached SelectedRecords entry whose type
                                        // is "Photo"; the list for that key must be non-null, and
                                        // each item inspected is cast to SelectedRecord.
                                        val record = FeedStore.getInstance().getItemsForKey(
                                            "SelectedRecords"
                                        )!!
                                            .find { item ->
                                                (item as SelectedRecord).type == "Photo"
                                            } as SelectedRecord?
                                        val selectedCount = record?.selectedCount ?: 0
                                        // With no matching record both count and limit fall back
                                        // to 0, so the check below fails and no item is added.
                                        val limit = record?.limit ?: 0
                                        // For example 3 selected with limit 5 adds the item, its
                                        // title formatted with 3 and 5; at 5 of 5 it is left out.
                                        if (selectedCount < limit) {
                                            it.addItemWithTitle(
                                                2131953062,
                                                activity.getString(
                                                    2131953062,
                                                    selectedCount,
                                                    limit
                                                )
                                            ).setIcon(2131231299)
                                        }
                                    } else if (activity.currentPhoto!!.isRecommendByAmbassador &&
                                        activity.currentPhoto!!.selectedBy?.id == User.currentUser?.id
                                    ) {
                                        // For a photo that is already selected, this item appears
                                        // only if it is recommended by an ambassador and that
                                        // ambassador is the current user.
                                        it.addItemWithId(2131953080)
                                            .setIcon(2131231287)
                                    }
                                }

                                it.addItemWithId(2131951756)
                                    .setIcon(2131231184)
                                it.addItemWithId(2131953099)
                                    .setIcon(2131231288)
                            }
                        }
                    }
                    .also {
                        // The popup's third property gets a FocusViewMenuHandler bound to the
                        // activity before showMenuPopup is called.
                        it.third = FocusViewMenuHandler(activity)
                    }.showMenuPopup()
            }
            COMMENT -> activity.currentPhoto?.let { photo ->
                CommentNavigator.start(
                    activity,
                    CommentNavigator.createArgs(photo, false)
                )
            }
            SHARE -> activity.currentPhoto?.let {
                // Shares the URL for size 26; when the photo has no URL for that size, no sheet is
                // shown.
                it.getImageUrlForSize(FEED_SIZE_WITHOUT_WATERMARK)?.let { imageUrl ->
                    ShareSelectorBottomSheetV2.createShareSheetDefaults(
                        it.id,
                        "photo",
                        imageUrl
                    )
                        .show(activity.supportFragmentManager, null)
                }
            }
            OPEN_STATISTICS -> {
                // When showOwnerBanner is set, the membership upgrade screen opens instead of the
                // stats screen.
                if (activity.showOwnerBanner) {
                    activity.startActivity(
                        Intent(activity, UpgradeMembershipActivityV2::class.java)
                    ).also {
                        // Called right after startActivity so the custom enter and exit animations
                        // apply to that launch.
                        activity.overridePendingTransition(
                            2130772034,
                            2130772039
                        )
                    }
                } else {
                    HeadlessFragmentStackActivity.startActivityWithFlags(
                        activity,
                        StatsFragment::class.java,
                        Bundle(),
                        null
                    )
                }
            }
            TOGGLE_SLIDESHOW -> {
                // Non-premium users are sent to the upgrade screen; the current user must be
                // non-null here.
                if (User.currentUser!!.isPremiumUser) {
                    // The slideshow toggles only with at least two pages; with zero or one page
                    // the tap does nothing.
                    if (activity.pagerAdapter.count >= 2) {
                        if (activity.isSlideshow) activity.stopPolling()
                        else activity.startPolling()
                    }
                } else {
                    activity.startActivity(Intent(activity, UpgradeMembershipActivityV2::class.java))
                    activity.overridePendingTransition(
                        2130772034,
                        2130772039
                    )
                }
            }
            LICENSING_STATUS -> activity.currentPhoto?.let { photo ->
                FragmentStackActivity.startForResult(
                    activity,
                    LicensingStatusFragment::class.java,
                    Bundle().apply {
                        // The photo id is passed under the licensing status fragment's licensing
                        // id key.
                        putInt(LicensingStatusFragment.keyLicensingId, photo.id)
                    },
                    1321
                )
            }
            HIDE -> {
                // Hides both the mask view and the landscape details panel; nothing here makes
                // them visible again.
                with(activity.binding) {
                    focusViewMaskView.visibility = View.GONE
                    focusViewLandDetailsPort.visibility = View.GONE
                }
            }
            else -> activity.finishWithResult()
        }
    }

    /**
     * Action codes 0 to 10 are private to this class; any other action value falls through to
     * finishWithResult.
     */
    companion object {
        private const val HIDE = 0
        private const val TOGGLE_SLIDESHOW = 1
        private const val NAME_TEXT = 2
        private const val PROFILE_WITH_PHOTO_ANIMATION = 3
        private const val LIKE = 4
        private const val INFO_LAYOUT = 5
        private const val SHARE = 6
        private const val COMMENT = 7
        private const val LICENSING_STATUS = 8
        private const val MORE_BUTTON = 9
        private const val OPEN_STATISTICS = 10

        /**
         * Size key passed to getImageUrlForSize when building the share sheet.
         */
        private const val FEED_SIZE_WITHOUT_WATERMARK = 26
    }
}
