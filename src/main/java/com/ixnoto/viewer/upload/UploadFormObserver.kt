/*
 * Dispatches values from many LiveData streams on the upload form to a single onChanged, picking
 * the branch by the integer type fixed at construction and casting the value to what that stream
 * carries. Each branch works directly on the activity's binding views, its view model and fields
 * it shares with the activity, such as uploadJob, alertDialog and progressText. The snackbar kept
 * in uploadJob is created by the LOADING state of the all-files-loaded stream and is rewritten in
 * place by its SUCCESS state, so those states must arrive in that order for its text to change.
 * Upload requests start the upload service, and feed updates report per-photo progress. On
 * completion, a feed update may call requestAiData. Type numbers outside the companion's list fall
 * to a default branch that reads the value as a photo StateResult.
 */
package com.ixnoto.viewer.upload

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.AiData
import com.ixnoto.core.models.BaseImage
import com.ixnoto.core.models.LicensingPhoto
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.emailverification.UpdateEmailDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.core.FeatureGate
import app.ui.messages.Snackbars
import com.ixnoto.core.models.MembershipInfo

/**
 * Casts to generic types such as List<Photo> or Map<String, AiData> check only the raw class at
 * runtime, so an element of the wrong type fails later, where it is used, and not at the cast.
 */
@Suppress("UNCHECKED_CAST")
class UploadFormObserver(val activity: UploadFormActivityV2, val type: Int) : Observer<Any?> {
    /**
     * LiveData delivers observer values on the main thread, which is why each branch can change
     * views directly.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            TYPE_PASSWORD -> {
                // A null password is passed through to setContent unchanged.
                val password = value as String?
                activity.binding.passwordInput.setContent(password)
                // An empty title is flagged only while an update is pending, so a field the user
                // has not reached yet shows no error.
                if (password.isNullOrEmpty() && activity.hasPendingUpdate) {
                    // This branch only ever raises the error state and never clears it.
                    activity.binding.passwordInput.setErrorState(true)
                }
            }
            TYPE_UPDATE -> {
                // Maps the three update states onto UpdateState values for the activity. Any other
                // state is ignored.
                val result = value as StateResult<*>
                when (result.state) {
                    StateResult.SUCCESS -> {
                        // The state change is reported first, then the cache gets the item, and
                        // only then is the photo handed back through returnPhotoResult. data is
                        // cast twice, once to a nullable Identifiable and once to a non-null
                        // Photo, so null data reaches the cache but throws at the second cast.
                        activity.onUpdateStateChanged(UpdateState.UPDATE_COMPLETED)
                        FeedStore.getInstance().updateItem(result.data as Identifiable?, false)
                        activity.returnPhotoResult(result.data as Photo)
                    }
                    StateResult.ERROR -> activity.onUpdateStateChanged(UpdateState.UPDATE_FAILED)
                    StateResult.LOADING -> activity.onUpdateStateChanged(UpdateState.UPDATE_STARTED)
                    else -> {}
                }
            }
            TYPE_UPLOAD_RESULT -> {
                // The primary button is disabled while LOADING and re-enabled on SUCCESS or ERROR,
                // so the user cannot submit again while a request is in flight.
                val result = value as StateResult<*>
                when (result.state) {
                    StateResult.SUCCESS -> {
                        activity.binding.primaryButton.isEnabled = true
                        // A feed-wide refresh event goes to the cache, not the individual photos.
                        // first() throws NoSuchElementException if the returned list is empty.
                        FeedStore.getInstance().updateItem(FeedEvent.feedRefresh, false)
                        activity.returnPhotoResult((result.data as List<Photo>).first())
                    }
                    StateResult.ERROR -> {
                        activity.binding.primaryButton.isEnabled = true
                        Snackbars.makeFromResource(
                            activity.binding.uploadSnackbarLayout,
                            R.string.snackbar_default_message,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    StateResult.LOADING -> {
                        activity.binding.primaryButton.isEnabled = false
                        Snackbars.makeFromResource(
                            activity.binding.uploadSnackbarLayout,
                            2131953405,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    else -> {}
                }
            }
            TYPE_UPDATE_EMAIL_DIALOG -> {
                val emailStatus = value as EmailUpdateStatus?

                val dialogFragment = activity.supportFragmentManager.findFragmentByTag(
                    UpdateEmailDialog::class.java.name
                ) as? UpdateEmailDialog

                when (emailStatus) {
                    EmailUpdateStatus.SUCCESS -> dialogFragment?.let {
                        // The new address is read from the dialog's text field before dismiss is
                        // called, while the field still exists.
                        val message = activity.getString(
                            R.string.profile_update_email_success,
                            it.emailEditText.text.toString()
                        )
                        Snackbars
                            .makeFromData(
                                activity.binding.root,
                                Snackbars.textDataFromString(message),
                                Snackbar.LENGTH_SHORT
                            )
                            .show()

                        it.dismiss()
                    }
                    EmailUpdateStatus.FAILURE -> {
                        dialogFragment?.let {
                            it.showError(
                                activity.getString(R.string.profile_update_email_failure))
                        }
                    }
                    EmailUpdateStatus.EMAIL_UNCHANGED -> {
                        dialogFragment?.dismiss()
                        Snackbars.makeFromData(
                            activity.binding.root,
                            Snackbars.resourceData(
                                R.string.update_email_no_change_message
                            ),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                    EmailUpdateStatus.EMAIL_VERIFICATION_FAILED -> {
                        dialogFragment?.dismiss()
                        Snackbars.showInActivity(activity)
                    }
                    else -> {}
                }
            }
            TYPE_NOTIFY_ALL_FILES_LOADED -> {
                val stateResult = value as StateResult<*>
                // The loading state is set from hasAiData on every emission, before the state is
                // checked. SUCCESS later forces it to false unless it returns early.
                activity.setLoadingState(!activity.viewModel.hasAiData())
                when (stateResult.state) {
                    StateResult.LOADING -> {
                        //  Notify user that app will not fill tags and captions automatically.
                        val snackbar = Snackbars.makeFromString(
                            activity.binding.uploadSnackbarLayout,
                            activity.getDefaultTitle(),
                            Snackbar.LENGTH_INDEFINITE
                        )
                        // The indefinite snackbar is kept in uploadJob so that SUCCESS can edit
                        // its message and action in place without creating a new one.
                        activity.uploadJob = snackbar
                        snackbar.show()
                        activity.binding.primaryButton.isEnabled = false
                    }
                    StateResult.SUCCESS -> {
                        val aiDataList = stateResult.data as Map<String, AiData>
                        val fillUpList = activity.uriList
                        // The result map is only trusted when it has one entry per selected uri.
                        // For example, 3 uris with 2 entries keeps the default title and returns
                        // from onChanged before the button is re-enabled or the loading state is
                        // cleared.
                        if (fillUpList == null || aiDataList.size != fillUpList.size) {
                            // The message TextView is reached by taking the snackbar view's first
                            // child as a SnackbarContentLayout, which depends on Material's
                            // internal snackbar layout.
                            activity.uploadJob?.let { snackBar ->
                                ((snackBar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                                    .messageView
                                    .text = activity.getDefaultTitle()
                            }
                            return
                        }

                        // Counts only entries where both title and keywords are null. An entry
                        // with either one present is not counted.
                        val noTitleAndKeywordsCount =
                            aiDataList.values.filter { aiData -> aiData.title == null && aiData.keywords == null }.size

                        when {
                            // For example, if 2 of 5 images lack both fields, the plural string is
                            // built with count 2 and placed in the completion message.
                            noTitleAndKeywordsCount > 0 -> {
                                //  Apply info message in the snack bar.
                                val pluralImagesFound = activity.resources
                                    .getQuantityString(
                                        R.plurals.image_count,
                                        noTitleAndKeywordsCount,
                                        noTitleAndKeywordsCount
                                    )

                                val uploadJob = activity.uploadJob
                                if (uploadJob != null) {
                                    ((uploadJob.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                                        .messageView
                                        .text = activity.resources.getString(
                                            R.string.upload_form_ai_completed_message, pluralImagesFound
                                        )
                                }

                                val uploadJobAfter = activity.uploadJob
                                // The duration stays indefinite, so the message remains until the
                                // OK action, handled by UploadFormClickListener with code 2, is
                                // pressed.
                                uploadJobAfter?.setAction(R.string.button_ok,
                                    UploadFormClickListener(activity, 2))
                            }
                            else -> {
                                val uploadJob = activity.uploadJob
                                if (uploadJob != null) {
                                    ((uploadJob.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                                        .messageView
                                        .text = uploadJob.context.getText(R.string.snackbar_success_message)
                                }

                                // The action is removed and the duration switched to short before
                                // showing again, so the success message dismisses itself.
                                activity.uploadJob?.setAction(null, null)
                                activity.uploadJob?.let {
                                    it.duration = Snackbar.LENGTH_SHORT
                                    it.show()
                                }

                            }
                        }
                        // Reached only when the sizes matched, after either message has been
                        // applied.
                        activity.binding.primaryButton.isEnabled = true
                        activity.setLoadingState(false)
                    }
                    else -> {}
                }
            }
            TYPE_USER_DATA_RESPONSE -> {
                // With an empty list, progressText is left as it was.
                val dataList = value as List<MembershipInfo>?
                if (dataList!!.isNotEmpty()) {
                    // progressText receives the value computed for the PRO tier.
                    activity.progressText = activity.getPayoutPercentageForTier(
                        dataList, MembershipTier.PRO)
                    activity.getPayoutPercentageForTier(
                        dataList, MembershipTier.BASIC)
                }
            }
            TYPE_EMAIL -> activity.binding.emailInput.setContent(value as String?)
            TYPE_HASH_TAGS -> {
                val tagList = value as List<String>?
                val keywordsView = activity.binding.photoKeywords
                // Keywords are hidden when the list is empty or while the shimmer placeholder is
                // visible. The joined text is still set either way, for example "sunset, beach".
                keywordsView.visibility =
                    if (tagList!!.isEmpty() || activity.binding.keywordsShimmerLayout.visibility == View.VISIBLE)
                        View.GONE else View.VISIBLE
                activity.binding.photoKeywords.text = tagList.joinToString(", ")
            }
            TYPE_LOCATION -> {
                val location = value as Location?

                activity.binding.photoLocation.visibility = if (location != null) View.VISIBLE else View.GONE
                activity.binding.photoPoi.visibility =
                    if (location?.locationText != null) View.VISIBLE else View.GONE
                activity.binding.photoLocation.text = location?.address ?: ""
                activity.binding.photoPoi.text = location?.locationText ?: ""
            }
            TYPE_CATEGORY -> {
                // The id is forced non-null before fromCategoryId is called, so -1 also goes
                // through that lookup for the title text.
                val id = value as Int?
                activity.binding.optionTitle.text = DiscoverItemV2.fromCategoryId(id!!).title
                // The required-category error shows only for -1, and only while an update is
                // pending.
                activity.binding.categoryRequiredError.visibility =
                    if (id == -1 && activity.hasPendingUpdate) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            TYPE_LICENSING -> {
                val licensing = value as LicensingPhoto?
                if (licensing != null) {
                    activity.binding.optionContainer.visibility = View.GONE
                    activity.binding.bannerContainer.visibility = View.GONE
                    activity.binding.detailsContainer.visibility = View.VISIBLE
                    activity.binding.descriptionText.text =
                        if (licensing.exclusiveUsage) {
                            activity.getString(R.string.upload_form_exclusive_licensing_description)
                        } else {
                            activity.getString(R.string.upload_form_non_exclusive_licensing_description)
                        }
                } else {
                    activity.binding.optionContainer.visibility = View.VISIBLE
                    activity.binding.bannerContainer.visibility = View.VISIBLE
                    activity.binding.detailsContainer.visibility = View.GONE
                }
            }
            TYPE_UPLOAD -> {
                // The first element decides the outcome. The optional uri list in the second
                // element is needed only to start the service.
                val pair = value as Pair<UploadResult, List<Uri>?>
                when (pair.first) {
                    UploadResult.SUCCESS -> {
                        with(activity.viewModel) {
                            // If we have multiple photos selected (gallery mode) and you are choosing
                            // to apply the same details to all of them.
                            if (isGalleryMode && activity.hasMultipleUploads() && activity.applySameDetails) {
                                // Counts the selected images whose metadata size falls under the
                                // threshold, so the result can set the comments and NSFW flags.
                                var numSmallImages = 0

                                // Each entry is matched to uriToTitleMap through its uri's path.
                                // Missing metadata counts as 0 × 0 = 0 and so as small, for
                                // example 2000 × 1000 = 2,000,000 counts while 2000 × 2000 =
                                // 4,000,000 does not.
                                pathToImageUri.keys.forEach { path ->
                                    val uri = pathToImageUri[path]?.first
                                    if (uriToTitleMap.containsKey(uri?.path)) {
                                        val uploadInfo = uriToTitleMap[uri?.path]
                                        if (uploadInfo != null) {
                                            val imageMetaData = uploadInfo.exifData
                                            if ((imageMetaData?.width ?: 0) * (imageMetaData?.height ?: 0) <
                                                3000000
                                            ) {
                                                numSmallImages++
                                            }
                                        }
                                    }
                                }
                                //  Some, or all, of the images are small.
                                if (numSmallImages > 0 && numSmallImages < pathToImageUri.size) {
                                    // With some but not all images small (for example 2 of 5),
                                    // comments stay allowed. When all are small they are turned
                                    // off. isNsfw is set to true in both cases, and neither flag
                                    // is touched when no image is small.
                                    allowCommentsLiveData.setValue(true)
                                    isNsfw.setValue(true)
                                } else if (numSmallImages > 0 && numSmallImages == pathToImageUri.size) {
                                    allowCommentsLiveData.setValue(false)
                                    isNsfw.setValue(true)
                                }
                            }

                            // A null uri list skips the map update, the small-image marking and
                            // the service start entirely.
                            pair.second?.let { uploadList ->
                                activity.updateUploadFileMap()
                                // The feature check falls back to false, so auto-tagging is off
                                // unless FeatureGate enables it.
                                val isAutoTagEnabled = FeatureGate.isFeatureEnabled(
                                    AuthorizedFeature.AUTO_UPLOADER_TAGGING, false
                                )
                                // The loading indicator appears only when auto-tagging is on and
                                // each photo keeps its own details.
                                if (isAutoTagEnabled && !activity.applySameDetails) {
                                    activity.setLoadingState(true)
                                }
                                if (isGalleryMode) {
                                    activity.markSmallImages()
                                }
                                // The adapter gets the same path-to-uri map that the feed-update
                                // branch later uses to match tracker states to photo states.
                                activity.uploadPhotosPagerAdapter.imageUrlMap = pathToImageUri

                                // The service receives the upload list together with the details
                                // collected by getAllDetails at this moment.
                                activity.startUploadService(
                                    uploadList,
                                    getAllDetails()
                                )
                            }
                        }
                    }
                    UploadResult.MULTIPLE_UPLOAD_FAILURE, UploadResult.REACHED_UPLOAD_LIMIT, UploadResult.ERROR -> {
                        // All three failure results show the same dialog. It cannot be cancelled,
                        // so the user must choose confirm (listener code 2) or cancel (code 3),
                        // and it is stored in alertDialog on the activity.
                        activity.alertDialog = MaterialAlertDialogBuilder(activity)
                            .setCancelable(false)
                            .setMessage(activity.getString(R.string.upload_too_many_message))
                            .setPositiveButton(
                                R.string.confirm,
                                UploadFormDialogClickListener(activity, 2)
                            )
                            .setNegativeButton(
                                R.string.cancel,
                                UploadFormDialogClickListener(activity, 3)
                            )
                            .show()
                    }
                    UploadResult.AUTO_RESIZE_FAILURE -> {
                        Snackbars
                            .makeFromResource(
                                activity.binding.uploadSnackbarLayout,
                                R.string.upload_autoresize_failure,
                                Snackbar.LENGTH_INDEFINITE
                            )
                            .show()
                        // Nothing in this class re-enables the button after an auto-resize
                        // failure.
                        activity.binding.primaryButton.isEnabled = false
                    }
                }
            }
            TYPE_FEED_UPDATE -> {
                (value as UploadTracker).let { tracker ->
                    with(activity.uploadPhotosPagerAdapter) {
                        val trackingStates = tracker.photoUploadStates
                        val photoStateList = photoStateList
                        trackingStates.forEach { trackingState ->
                            photoStateList.find {
                                // The tracker's image path is mapped through imageUrlMap to a uri,
                                // whose path is compared with each photo state's path. Tracker
                                // states with no match are skipped, and only the first match is
                                // updated.
                                it.imageUri.path == imageUrlMap?.get(trackingState.imageUri.path)?.first?.path
                            }?.apply {
                                queuePosition = trackingState.queuePosition
                                uploadState = trackingState.uploadState
                            }
                        }

                        // With no progress views created yet, the adapter is fully rebound instead
                        // of having individual views updated.
                        if (progressViews.isNullOrEmpty()) {
                            activity.uploadPhotosPagerAdapter.notifyDataSetChanged()
                        } else {
                            if (isPlaceholderShown) {
                                // The state is UPLOADING if any photo is uploading, COMPLETED only
                                // when all are completed, and otherwise FAILED.
                                val uploadState = when {
                                    photoStateList.any { it.uploadState == UploadStatus.UPLOADING } ->
                                        UploadStatus.UPLOADING
                                    photoStateList.all { it.uploadState == UploadStatus.COMPLETED } ->
                                        UploadStatus.COMPLETED
                                    else -> UploadStatus.FAILED
                                }
                                // A single placeholder view shows the sum of each photo's
                                // queuePosition divided by the photo count, computed in integer
                                // arithmetic per item. For example, positions 50 and 100 across 2
                                // photos give 25 + 50 = 75.
                                progressViews?.get(0)?.setProgress(photoStateList.sumBy {
                                    it.queuePosition / photoStateList.size
                                }, uploadState)
                            } else {
                                // Each progress view is matched by comparing its tag with the
                                // photo state's imageUri.
                                progressViews?.forEach { progressView ->
                                    photoStateList.find { it.imageUri == progressView?.tag }?.let { photoUploadState ->
                                        progressView?.setProgress(photoUploadState.queuePosition, photoUploadState.uploadState)
                                    }
                                }
                            }
                        }
                    }
                    when (tracker.uploadState) {
                        UploadStatus.UPLOADING -> activity.binding.primaryButton.isEnabled = false
                        UploadStatus.FAILED -> {
                            activity.binding.primaryButton.isEnabled = false

                            with(tracker) {
                                // While any photo is still uploading, this returns from onChanged,
                                // so the failure dialog waits until no upload is in progress.
                                if (photoUploadStates.any { it.uploadState == UploadStatus.UPLOADING }) return

                                val unuploadedList = photoUploadStates.filter {
                                    it.uploadState == UploadStatus.FAILED
                                }.map { it.imageUri }

                                // For example, 3 failed photos select the plural string formatted
                                // with 3, while exactly one selects the singular string.
                                val message = if (unuploadedList.size == 1) {
                                    activity.getString(R.string.upload_form_error_message_singular)
                                } else {
                                    activity.getString(
                                        R.string.upload_form_error_message_plural,
                                        unuploadedList.size
                                    )
                                }

                                // OK goes to UploadFormDialogClickListener with code 1. View
                                // details receives a copy of the failed uris.
                                AlertDialog.Builder(activity)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.button_ok, UploadFormDialogClickListener(
                                        activity,
                                        1
                                    ))
                                    .setNegativeButton(
                                        R.string.view_details,
                                        FailedUrisDialogListener(
                                            activity,
                                            ArrayList(unuploadedList))
                                    )
                                    .show()
                            }
                        }
                        UploadStatus.COMPLETED -> {
                            // The button stays disabled while an AI fetch is pending.
                            activity.binding.primaryButton.isEnabled = !activity.viewModel.aiFetchPending
                            with(activity.viewModel) {
                                val isAutoTagEnabled = FeatureGate.isFeatureEnabled(
                                    AuthorizedFeature.AUTO_UPLOADER_TAGGING, false
                                )
                                //  When the upload is finished, check if need Ai Information.
                                if (isAutoTagEnabled) {
                                    // AI data is requested only when no fetch is already pending
                                    // and each photo keeps its own details. Otherwise, the loading
                                    // indicator is cleared.
                                    if (!aiFetchPending && !activity.applySameDetails) {
                                        // The form fields are synced and the upload info refreshed
                                        // first, so the missing-details check reads the user's
                                        // latest edits.
                                        activity.syncContentFields()
                                        updateUploadInfo()

                                        //  Request AI data when some photo lacks a title or tags
                                        //  and the first image has finished uploading.
                                        val hasMissingDetails = uriToTitleMap.values.any { uploadInfo ->
                                            uploadInfo.title.isNullOrEmpty() || uploadInfo.keywords.isNullOrEmpty()
                                        }
                                        // Also requires that the first image has finished
                                        // uploading. A null imageUris counts as not finished.
                                        if (hasMissingDetails &&
                                            (imageUris?.first()?.let { isUploadCompleted(it) } ?: false)
                                        ) {
                                            // Asks for tags as well as captions and sets
                                            // imageCaptions to true. The else path sets it to
                                            // false and clears the loading indicator.
                                            requestAiData(includeTags = true)
                                            imageCaptions.setValue(true)
                                        } else {
                                            imageCaptions.setValue(false)
                                            activity.setLoadingState(false)
                                        }
                                    } else {
                                        activity.setLoadingState(false)
                                    }
                                }
                                if (isGalleryMode) {
                                    activity.uploadPhotosPagerAdapter.updateErrorViews()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // Any type number outside the companion's list arrives here, and the value is cast
                // to a StateResult whose data is a Photo.
                val stateResult = value as StateResult<*>

                when (stateResult.state) {
                    StateResult.SUCCESS -> {
                        val baseImage: BaseImage = stateResult.data as Photo
                        // If no URL is returned for that size, the image list is left unchanged,
                        // but the button is still enabled.
                        baseImage.getImageUrlForSize(33)?.let { imageUrl ->
                            with(activity.uploadPhotosPagerAdapter) {
                                // The list is replaced with just the one URL before the adapter is
                                // rebound.
                                imageUrlList.clear()
                                imageUrlList.addAll(arrayListOf(imageUrl))
                                notifyDataSetChanged()
                            }
                        }
                        activity.binding.primaryButton.isEnabled = true
                    }
                    StateResult.ERROR -> {
                        activity.binding.primaryButton.isEnabled = false
                        Snackbars
                            .makeFromResource(
                                activity.binding.uploadSnackbarLayout,
                                R.string.upload_snapshot_failed,
                                Snackbar.LENGTH_LONG
                            )
                            .show()
                    }
                    else -> {}
                }
            }
        }
    }
    /**
     * These codes select onChanged's branches and must equal the type passed when each observer is
     * created. Any other value goes to the default branch.
     */
    companion object {
        private const val TYPE_PASSWORD = 0
        private const val TYPE_UPDATE = 1
        private const val TYPE_UPLOAD_RESULT = 2
        private const val TYPE_UPDATE_EMAIL_DIALOG = 3
        private const val TYPE_NOTIFY_ALL_FILES_LOADED = 4
        private const val TYPE_USER_DATA_RESPONSE = 5
        private const val TYPE_EMAIL = 6
        private const val TYPE_HASH_TAGS = 7
        private const val TYPE_LOCATION = 8
        private const val TYPE_CATEGORY = 9
        private const val TYPE_LICENSING = 10
        private const val TYPE_UPLOAD = 11
        private const val TYPE_FEED_UPDATE = 12
    }
}
