package com.ixnoto.viewer.upload

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.core.AppGlobals
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment
import app.ui.messages.Snackbars
import network.AppLogger

/**
 * One listener class serves every button on the upload form; the action code fixed at construction
 * picks the branch run on each click.
 */
class UploadFormClickListener
constructor(
    @JvmField val activity: UploadFormActivityV2,
    @JvmField val action: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> {
        // Navigate to advanced options fragment
        val options = Bundle().apply {
          putBoolean(AdvancedDetailsFragment.KEY_WATERMARK, activity.viewModel.watermarkLiveData.value ?: false)
          putBoolean(AdvancedDetailsFragment.KEY_EXIF, activity.viewModel.hasExifLiveData.value ?: false)
          putSerializable(AdvancedDetailsFragment.KEY_EXIF_DATA, activity.viewModel.exifDataLiveData.value)
        }
        // Result code 1027 identifies the advanced details result when it comes back to the
        // activity.
        FragmentStackActivity.startForResult(
            activity, AdvancedDetailsFragment::class.java, options, 1027)
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
      }
      1 -> {
        // isUploading is set before the connection check, so it stays true even when the click
        // returns early with no connection.
        activity.isUploading = true
        if (!AppLogger.isEnabled()) {
          AppGlobals.logException(Throwable("No connection to upload"))
          Snackbars.showNoConnection(activity)
          return
        }
        // Right before uploading ensure all fields are synced
        activity.binding.photoPager.requestFocus()
        activity.syncContentFields()
        if (activity.hasMultipleUploads() &&
            activity.applySameDetails &&
            activity.viewModel.allowCommentsLiveData.value == true) {
          // Small images are marked only when several uploads share the same details and comments
          // are allowed.
          activity.markSmallImages()
        }
        val viewModel = activity.viewModel
        val selectedUris = activity.keywordsAdapter?.selectedUris
        viewModel.updateUploadInfo()
        // refresh the error flags: an item fails without a title, with the UNKNOWN__ category, or
        // when it asks for licensing without a location
        for (value in viewModel.uploadInfoByPath.values) {
          value.errorPhoto =
              (value.title.isNullOrEmpty() || value.photoCategory == PhotoCategory.UNKNOWN__) ||
                  (value.licensingChecked && value.location == null)
        }
        val uploadsByPath = viewModel.uploadInfoByPath
        // With shared details only the form's own details are checked; otherwise every photo's,
        // and one bad item blocks the whole submit.
        val checked = if (viewModel.readOnly) listOfNotNull(viewModel.uploadInfo) else uploadsByPath.values.toList()
        if (checked.isEmpty() || checked.any { it.errorPhoto || it.title.isNullOrEmpty() ||
                it.photoCategory == PhotoCategory.UNKNOWN__ || (it.licensingChecked && it.location == null) }) {
          // A false validity is the only signal of a failed check; no request is sent.
          viewModel.formValidEvent.value = false
          return
        }
        // Reached only when every checked item has a title, a known category, and a location
        // wherever licensing is on.
        viewModel.formValidEvent.value = true
        // with shared details every photo gets the form's details, keeping only the photo's own
        // exif, file name and size flags
        val shared = viewModel.uploadInfo
        if (viewModel.readOnly && shared != null) {
          for ((key, value) in uploadsByPath) {
            uploadsByPath[key] = shared.copy(
                exifData = value.exifData,
                fileName = value.fileName,
                lowResPhoto = value.lowResPhoto,
                errorPhoto = value.errorPhoto,
                licensingChecked = shared.licensingChecked && !value.errorPhoto)
          }
        }
        if (viewModel.isSingleUpload) {
          // The map is keyed by the photo id as a string; with no entry for it the click does
          // nothing further.
          val uploadInfo = uploadsByPath[viewModel.photoId.toString()] ?: return
          // The view model reports start, success and error to the update observer.
          viewModel.updatePhoto(uploadInfo)
        } else if (viewModel.imageUris != null) {
          // For multiple uploads the details of every photo are saved; the selected URIs of the
          // shared-details strip may be null.
          viewModel.saveUploadInfo(selectedUris)
        }
      }
      2 -> activity.viewModel.refresh(true)
      3 -> activity.onBackPressed()
      4 -> {
        var bundle: Bundle? = null
        // In edit mode the keyword screen gets the existing photo's image URL at size 33;
        // otherwise it gets the local image URI.
        if (activity.isEditMode) {
          val aiData = activity.viewModel.aiDataLiveData.value
          if (aiData != null) {
            val photo = aiData.value as Photo?
            if (photo != null) {
              val imageUrlForSize = photo.getImageUrlForSize(33)
              if (imageUrlForSize != null) {
                bundle =
                    AddKeywordsFragment.newArgs(
                        activity.isEditMode,
                        null,
                        imageUrlForSize,
                        activity.viewModel.keywordsLiveData.value,
                        activity.viewModel.photoId)
              }
            }
          }
        } else {
          val imageUri = activity.viewModel.currentImageUri
          if (imageUri != null) {
            // Keywords can only be added once this image's upload has finished, since the photo id
            // comes from the upload result.
            if (!activity.viewModel.isUploadCompleted(imageUri)) {
              AppGlobals.showToast(R.string.upload_add_keywords_wait, Toast.LENGTH_LONG)
              return
            }
            val uriList = activity.uriList
            if (uriList != null) {
              // indexOf returns -1 for a URI not in the list, which is passed straight to get on
              // the results.
              val index = uriList.indexOf(imageUri)
              val result = activity.viewModel.uploadResults?.get(index)
              if (result != null) {
                bundle =
                    AddKeywordsFragment.newArgs(
                        activity.isEditMode,
                        imageUri,
                        null,
                        activity.viewModel.keywordsLiveData.value,
                        result.photo?.id)
              }
            }
          }
        }
        // With no bundle built, for any of the missing-data cases above, the click does nothing.
        if (bundle != null) {
          FragmentStackActivity.startForResult(
              activity, AddKeywordsFragment::class.java, bundle, 1024)
          activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
      }
      5 -> {
        // Navigate to location select fragment
        HeadlessFragmentStackActivity.startActivity(
            activity, LocationSelectFragment::class.java, null, 1025)
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
      }
      6 -> {
        // Open the category chooser
        ChooseCategoryFragment.startInstance(
            activity,
            ChooseCategoryFragment.makeArgs(activity.viewModel.categoryLiveData.value),
            1026)
      }
      7 -> {
        // The keywords button opens the keyword editor, as the keywords row does.
        activity.hasPendingUpdate = true
        UploadFormClickListener(activity, 4).onClick(view)
      }
      else -> {
        // Show the tips dialog
        val args =
            TipsDialogFragment.makeArgs(
                activity.getString(R.string.help_upload_copyright),
                activity.getString(
                    R.string.help_upload_copyright_message, "${activity.toolbarTitle}%"),
                activity.getString(R.string.help_show_more),
                "https://photo-community.example/licensing/licensing",
                activity.getString(R.string.help_upload_copyright_awards))
        val tipsDialogFragment = TipsDialogFragment()
        tipsDialogFragment.arguments = args
        tipsDialogFragment.show(activity.supportFragmentManager, "TipsDialogFragment")
      }
    }
  }
}
