/*
 * Routes the focus view's menu taps and cast events to the activity. Cast callbacks keep the
 * activity's castMenuHelper in step: dismissing the overlay nulls it, and any cast state other
 * than 1 removes it. Menu taps act on the activity's current photo, either through its view model
 * or by opening dialogs, screens and flows. Most branches assume that photo, and for some its
 * user, is not null.
 */
package app.focusview

import android.os.Handler
import android.view.MenuItem
import android.view.ViewGroup
import app.dispatch4.MenuClickListener
import app.gallery.detail.FragmentRunnable
import navigation.ActivityNavigator
import app.report.ViewFinder
import dialogs.AlertDialogHelper
import dialogs.AlertDialogBuilder
import app.upload.UploadFlowStarter
import cast.CastMenuCallback
import cast.CastSessionCallback
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.viewer.R
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.photodetail.FocusViewActivity

class FocusViewMenuHandler(private val activity: FocusViewActivity) : CastSessionCallback, CastMenuCallback, MenuClickListener {

    override fun onOverlayDismissed() {
        activity.castMenuHelper = null
    }

    override fun onCastStateChanged(i: Int) {
        // State 1 changes nothing; every other state takes this path.
        if (i != 1) {
            // A shown cast introduction is taken off the window.
            activity.castMenuHelper?.remove()
            activity.castMenuItem?.let {
                if (it.isVisible) {
                    // Posting on a Handler queues the runnable on this thread's looper, so it runs
                    // after this callback returns rather than inside it.
                    Handler().post(FragmentRunnable(13, activity))
                }
            }
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The toolbar's items (base_photo_menu) come under their view ids, the more popup's
        // (FocusViewClickListener) under the string ids of their titles.
        when (menuItem.itemId) {
            R.id.media_route_menu_item, 2131951699 -> activity.addToGallery()
            // Launches the intent built from the current photo's id under request code 80.
            R.id.delete, 2131952095 -> AlertDialogHelper.startActivityForResult(
                activity,
                AlertDialogHelper.createEditIntent(
                    activity,
                    activity.getCurrentPhoto()!!.getId()
                ),
                80
            )
            // Unpublishing and unmarking mature share one confirmation dialog and differ only by
            // the false or true flag.
            R.id.unpublish_to_drafts, 2131952013 -> activity.showConfirmationDialog(false)
            R.id.unmark_mature -> activity.showConfirmationDialog(true)
            R.id.orderPrint, 2131953077, 2131953298 -> {
                // A null licensing record or status passes the check below, because null equals
                // none of the four blocked statuses: a photo whose licensing is null goes straight
                // to the upload flow, while ARCHIVE_PENDING gets the ineligible-print dialog.
                val licensingStatus = activity.getCurrentPhoto()!!.licensing?.status
                if (licensingStatus != LicensingPhotoStatus.REMOVED &&
                    licensingStatus != LicensingPhotoStatus.DECLINED &&
                    licensingStatus != LicensingPhotoStatus.ARCHIVE &&
                    licensingStatus != LicensingPhotoStatus.ARCHIVE_PENDING
                ) {
                    UploadFlowStarter.startUploadFlow(activity, activity.getCurrentPhoto()!!.id, false)
                } else {
                    val title = activity.getString(R.string.focus_view_ineligible_print_title)
                    val explanation = activity.getString(R.string.focus_view_ineligible_print_explanation)
                    AlertDialogHelper.show(activity, title, explanation, null)
                }
            }
            R.id.ai_details -> {
                activity.focusViewViewModel.fetchAIMetaData()
            }
            R.id.set_as_cover_photo, 2131953142 -> {
                if (activity.getCurrentPhoto()!!.isValidCoverPhoto) {
                    activity.focusViewViewModel.setAsCoverPhoto(activity.getCurrentPhoto()!!)
                } else {
                    // An ineligible photo gets a message dialog instead, stored in activity.dialog
                    // over whatever it held before.
                    val builder = AlertDialogBuilder(activity, 0)
                    builder.setMessage(R.string.coverphoto_incompatible_photo)
                    builder.setPositiveButton(2131952843, null)
                    activity.dialog = builder.create()
                    activity.dialog!!.show()
                }
            }
            R.id.contact_upload, 2131952645 -> {
                // Opens the messenger on the photo's owner; both the photo and its user must be
                // non-null.
                ActivityNavigator.startFragment(activity, MessengerFragment::class.java,
                    MessengerFragment.buildArgs(
                        activity.getCurrentPhoto()!!.user!!.stringId, activity.getCurrentPhoto()!!.user!!.displayName))
            }
            R.id.report_content, 2131953099 -> ViewFinder.newInstance(activity.getCurrentPhoto()!!.userId, activity.getCurrentPhoto()!!.getId()).show(activity.supportFragmentManager, null)
            R.id.follow_user, R.id.follow_menu_item, 2131952246, 2131953354 -> activity.focusViewViewModel.toggleFollow(activity.getCurrentPhoto()!!)
            // Unlike the branches above, block and both favorite actions do nothing when there is
            // no current photo, instead of throwing.
            R.id.block_user, 2131951756 -> activity.getCurrentPhoto()?.let { activity.focusViewViewModel.toggleBlock(it) }
            R.id.add_to_favorite, 2131953062 -> activity.getCurrentPhoto()?.let {
                // The photo is captured when the item is tapped, so confirming acts on that photo
                // even if the current one changes while the dialog is open.
                AlertDialogHelper.showConfirmDialog(
                    activity,
                    activity.getString(2131951698),
                    activity.getString(2131951733),
                    { PhotoFavoriteAction(activity, it, 0)() },
                    2131231222,
                )
            }
            R.id.remove_from_favorite, 2131953080 -> activity.getCurrentPhoto()?.let {
                AlertDialogHelper.showConfirmDialog(
                    activity,
                    activity.getString(2131953076),
                    activity.getString(2131951736),
                    { PhotoFavoriteAction(activity, it, 1)() },
                    2131231222,
                )
            }
            else -> return false
        }
        // Returning true marks the tap as handled; the else branch returns false so unknown items
        // stay unhandled.
        return true
    }
}
