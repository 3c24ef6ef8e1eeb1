package com.ixnoto.viewer.upload

import E8.b_2
import Y8.e_2
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.graphql.operations.ApiClient
import app.graphql.operations.UpdatePhotoMutation
import app.core.AppGlobals
import args.Uploads
import builders.UploadInfoItemBuilder
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.graphql.type.CreateLicensingPhotoInput
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.UpdatePhotoInput
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment
import com.google.android.gms.internal.cast.r_2
import rx.RxUtils
import app.graphql.F_2
import app.ui.messages.Snackbars
import util.AppUtils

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
        val isSingleUpload = activity.viewModel.isSingleUpload
        val imageUris = activity.viewModel.imageUris

        val options =
            Uploads.advancedDetailsArgs(
                isSingleUpload,
                if (imageUris == null) 1 else imageUris.size,
                activity.viewModel.hasExifLiveData.value,
                activity.viewModel.allowLicensingLiveData.value,
                activity.viewModel.exifDataLiveData.value)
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
        if (!AppUtils.isConnected()) {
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
        val imageCaptions = activity.viewModel.imageCaptions.value
        viewModel.updateUploadInfo()
        // refresh valid state
        for ((_, value) in viewModel.uploadInfoByPath) {
          // isValid is true when the item has no title, has the UNKNOWN__ category, or asks for
          // licensing without a location, so the flag marks items that fail the checks below.
          value.isValid =
              (value.title.isNullOrEmpty() || value.category == PhotoCategory.UNKNOWN__) ||
                  (value.licensing && value.location == null)
        }
        val uploadsByPath = viewModel.uploadInfoByPath
        if (viewModel.readOnly) {
          // In read-only mode only the first stored item is checked, and this throws if the map is
          // empty.
          val uploadInfo = ArrayList(uploadsByPath.values)[0]
          if (uploadInfo.title == null ||
              uploadInfo.title!!.isEmpty() ||
              uploadInfo.licensing && uploadInfo.location == null ||
              uploadInfo.category === PhotoCategory.UNKNOWN__) {
            // Setting privacyLiveData to false is the only signal of a failed check; no request is
            // sent.
            viewModel.privacyLiveData.value = false
            return
          }
        } else {
          var valid = true
          // Stops at the first failing item; one bad item blocks the whole submit.
          for ((_, value) in uploadsByPath) {
            val uploadInfo = value
            if (uploadInfo.title == null ||
                uploadInfo.title!!.isEmpty() ||
                uploadInfo.licensing && uploadInfo.location == null ||
                uploadInfo.category === PhotoCategory.UNKNOWN__) {
              valid = false
              break
            }
          }
          if (!valid) {
            viewModel.privacyLiveData.value = false
            return
          }
        }
        // Reached only when every checked item has a title, a known category, and a location
        // wherever licensing is on.
        viewModel.privacyLiveData.value = true
        // in read-only mode re-create each item from the stored upload info,
        // keeping only the item's own exif and state flags
        if (viewModel.readOnly && viewModel.uploadInfo != null) {
          for ((key, value) in uploadsByPath) {
            val uploadInfo = value
            val newUploadInfo =
                UploadInfoItemBuilder()
                    .setTitle(viewModel.uploadInfo!!.title)
                    .setDescription(viewModel.uploadInfo!!.description)
                    .setKeywords(viewModel.uploadInfo!!.keywords)
                    .setCategory(viewModel.uploadInfo!!.category)
                    .setWatermark(viewModel.uploadInfo!!.watermark)
                    .setExif(uploadInfo.exif)
                    .setLocation(viewModel.uploadInfo!!.location)
                    .setNsfw(viewModel.uploadInfo!!.isNsfw)
                    .setExclusive(viewModel.uploadInfo!!.isExclusive)
                    .setHasPeople(viewModel.uploadInfo!!.hasPeople)
                    .setRights(viewModel.uploadInfo!!.rights)
                    .setBuiltinReleaseTypes(viewModel.uploadInfo!!.builtinReleaseTypes)
                    .setHasProperty(uploadInfo.hasProperty)
                    .setModified(uploadInfo.isModified)
                    .setValid(uploadInfo.isValid)
                    .setLicensing(viewModel.uploadInfo!!.licensing && !uploadInfo.isValid)
                    .build()
            // Replacing the value for an existing key while iterating the same map's entries; no
            // key is added or removed here.
            uploadsByPath[key] = newUploadInfo
          }
        }
        if (viewModel.isSingleUpload) {
          // The map is keyed by the photo id as a string; with no entry for it the click does
          // nothing further.
          val uploadInfo = uploadsByPath[viewModel.photoId.toString()] ?: return
          val apiClient = ApiClient.getInstance()
          // Non-null assertion: a single upload is assumed to always have a photo id here.
          val photoId = viewModel.photoId!!
          val queryMap = QueryMap()
          queryMap.put(photoId, "photoId")
          queryMap.put(uploadInfo, "uploadInfoItem")
          val item = queryMap.params["uploadInfoItem"] as UploadInfoItem
          val location = item.location
          val exif = item.exif
          // Licensing input is built only when the item requests licensing, and is then nested in
          // the update input below.
          val licensingInput =
              if (!item.licensing) null
              else
                  CreateLicensingPhotoInput(
                      photoId = photoId.toString(),
                      title = r_2.s(item.title),
                      category = item.category,
                      exclusive = item.isExclusive,
                      longitude = r_2.s(location?.longitude),
                      latitude = r_2.s(location?.latitude),
                      address = r_2.s(location?.address),
                      keywords = r_2.s(item.keywords),
                      builtinReleaseTypes = r_2.s(item.builtinReleaseTypes),
                      description = r_2.s(item.description),
                      width = exif?.width ?: 0,
                      height = exif?.height ?: 0,
                      takenAt = r_2.s(exif?.takenAt),
                      aperture = r_2.s(exif?.aperture),
                      shutterSpeed = r_2.s(exif?.shutterSpeed),
                      focalLength = r_2.s(exif?.focalLength),
                      iso = r_2.s(exif?.iso),
                      camera = r_2.s(exif?.camera),
                      lens = r_2.s(exif?.lens),
                      hasPeople = r_2.s(item.hasPeople),
                      hasProperty = r_2.s(item.hasProperty))
          val updatePhotoInput =
              UpdatePhotoInput(
                  id = photoId.toString(),
                  title = r_2.s(item.title),
                  description = r_2.s(item.description),
                  category = r_2.s(item.category),
                  longitude = r_2.s(location?.longitude),
                  latitude = r_2.s(location?.latitude),
                  address = r_2.s(location?.address),
                  locationText = r_2.s(location?.locationText),
                  aperture = r_2.s(exif?.aperture),
                  shutterSpeed = r_2.s(exif?.shutterSpeed),
                  focalLength = r_2.s(exif?.focalLength),
                  iso = r_2.s(exif?.iso),
                  lens = r_2.s(exif?.lens),
                  camera = r_2.s(exif?.camera),
                  nsfw = r_2.s(item.isNsfw),
                  rights = r_2.s(item.rights),
                  watermark = r_2.s(item.watermark),
                  privacy = r_2.s(item.privacy),
                  keywords = r_2.s(item.keywords),
                  licensing = r_2.s(licensingInput))
          // image sizes requested for the updated photo
          val imageSizes = buildList {
            add(33)
            add(34)
            add(26)
            add(27)
          }
          // The mutation runs on the e_2.c scheduler and results are delivered on b_2.a(); the
          // view model sees start, success and error callbacks.
          val disposable =
              RxUtils.toObservable(
                      apiClient
                          .apolloClient()
                          .b(
                              UpdatePhotoMutation(
                                  F_2(updatePhotoInput), F_2(true), F_2(imageSizes)))
                          .F())
                  .flatMap { response -> apiClient.handleUpdatePhotoResponse(response) }
                  .flatMap { photo -> ApiClient.toUploadResult(photo) }
                  .subscribeOn(e_2.c)
                  .observeOn(b_2.a())
                  .doOnSubscribe { viewModel.onUpdatePhotoStarted() }
                  .subscribe(
                      { viewModel.onUpdatePhotoSuccess() },
                      { throwable -> viewModel.onUpdatePhotoError(throwable) })
          // Adding the subscription to the view model's disposables ties its lifetime to the view
          // model, not to this listener.
          viewModel.disposables.add(disposable)
        } else if (viewModel.imageUris != null) {
          // values are read but not used
          for ((_, value) in uploadsByPath) {
            val licensing = value.licensing
            val titleLength = value.title?.length
            val descriptionLength = value.description?.length
          }
          // For multiple uploads the submit is handed to bindUploadInfo with the keyword adapter's
          // selected URIs, which may be null.
          viewModel.bindUploadInfo(selectedUris)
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
            val photo = aiData.extra as Photo?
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
        AppUtils.startForResult(
            activity,
            AppUtils.categoryIntent(activity.viewModel.categoryLiveData.value),
            1026)
      }
      7 -> {
        // hasPendingUpdate is set before the id check, so it stays set even when there is no photo
        // id and nothing opens.
        activity.hasPendingUpdate = true
        val photoId = activity.uploadPhotoId ?: return
        UploadFlowActivity.open(activity, photoId, false)
        // The current form closes after handing off to the upload flow.
        activity.finish()
      }
      else -> {
        // Show the tips dialog
        val args =
            RxUtils.tipsArgs(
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
