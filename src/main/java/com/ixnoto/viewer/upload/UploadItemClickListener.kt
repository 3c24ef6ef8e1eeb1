/*
 * Handles a click either on an upload pager page or in a share sheet, choosing the branch by type.
 * With type 0, data is the pager adapter. A tap on a page that isn't current scrolls the pager to
 * that page. A tap on the current page builds preview arguments from the form's view model and
 * shows the preview dialog. With any other type, data is the share sheet and position is the photo
 * id: the click starts a share intent, logs the share with AppsFlyer and dismisses the sheet.
 */
package com.ixnoto.viewer.upload

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import bundles.BundleHelper
import app.callbacks.CallbackAdapter
import app.core.AppGlobals
import app.feed.images.ShareLinks
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.Photo
import com.ixnoto.core.utils.ShareSelectorBottomSheet
import com.ixnoto.viewer.upload.preview.PreviewImageDialogFragmentV2
import java.util.HashMap

class UploadItemClickListener(
    val data: Any?,
    val position: Int,
    val type:Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(type){
            0->{
                val photoPagerAdapter = data as UploadPagerAdapter
                // With no handler the click does nothing. The handler's owner must be the upload
                // form activity, or the cast throws.
                val activityRef = photoPagerAdapter.activityRef ?: return
                val activity = activityRef.owner as UploadFormActivityV2

                // If this page isn't selected, bring it to the front
                if (activity.binding.pager.currentItem != position) {
                    activity.binding.pager.setCurrentItem(position)
                } else {
                    val arguments: Bundle?

                    if (activity.viewModel.isSingleUpload) {
                        // A single upload previews only the view model's current photo. If there
                        // is no photo or no URL, the arguments stay null and no dialog opens.
                        val imageUrl = (activity.viewModel.aiDataLiveData.value?.value as Photo?)?.getImageUrlForSize(27)
                        arguments = imageUrl?.let { url ->
                            BundleHelper.newBundle(url, "imageUrl").apply {
                                putString(PreviewImageDialogFragmentV2.keyImageUrl, url)
                            }
                        }
                    } else {
                        // With several uploads the dialog gets every URI, one error flag per URI
                        // in the same order, and the tapped position. For example, three URIs
                        // where only the second failed after the tip was shown give [false, true,
                        // false].
                        arguments = activity.uriList?.let { uriList ->
                            PreviewImageDialogFragmentV2.makeArgs(
                                uriList,
                                uriList.mapIndexed { _, uri ->
                                    activity.viewModel.uploadInfoByPath[uri.path]?.run {
                                        // An error is flagged only when the upload failed and the
                                        // banner tip has already been shown; URIs missing from
                                        // uploadInfoByPath count as no error.
                                        errorPhoto && activity.bannerTipsShown
                                    } ?: false
                                }.toBooleanArray(),
                                position
                            )
                        }
                    }

                    arguments?.let {
                        PreviewImageDialogFragmentV2().apply {
                            setArguments(it)
                            // The dialog's upload host wraps the activity so the dialog can call
                            // back into it.
                            uploadHost = CallbackAdapter(13, activity)
                        }.show(activity.supportFragmentManager, "PreviewImageDialogFragmentV2")
                    }
                }
            }
            else->{
                // In this branch position carries the photo id, not a page index.
                val photoId = position
                val sheetFragment = data as ShareSelectorBottomSheet
                val intent: Intent
                // The marketplace option builds a photo intent. Any other checked option shares a
                // URL made of the base URL followed by the photo id.
                if ((sheetFragment.binding.shareOptions as RadioGroup).checkedRadioButtonId == 2131363480) { // R.id.share_marketplace_btn
                    intent = ShareLinks.createPhotoIntent(sheetFragment.requireContext(), photoId)
                } else {
                    val targetAddress = ShareLinks.photoUrlBase + photoId
                    intent = ShareLinks.createShareIntent(sheetFragment.requireContext(), targetAddress)
                }
                sheetFragment.startActivity(intent)
                // Log the Share in Appsflyer
                val appsFlyerInfo = HashMap<String, Any?>()
                appsFlyerInfo["af_content_type"] = "photo"
                appsFlyerInfo["af_engagement_action"] = "share"
                AppsFlyerLib.getInstance().logEvent(AppGlobals.appContext(), "content_socialengagement", appsFlyerInfo)
                // The sheet is dismissed only after the intent has started and the event has been
                // logged.
                sheetFragment.dismiss()
            }
        }
    }
}
