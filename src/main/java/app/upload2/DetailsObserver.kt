/*
 * Applies view-model updates to the upload details screen, choosing one behavior by the eventType
 * given at construction and casting each incoming value to the type that branch expects. Some
 * branches push values into the fragment's bound views. Others write edits back to
 * detailsViewModel.curPhotoUploadItem and then call uploadViewModel.notifyUploadChanged, or switch
 * which upload is current. Because the casts are not checked against the eventType, each instance
 * must be subscribed only to a source that emits the matching type, or invoke throws.
 */
package app.upload2

import androidx.core.view.isVisible
import app.core.AppGlobals
import app.feed.images.DateFormats
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.details.UploadDetailsFragment
import dialogs.AlertDialogHelper
import keywords.KeywordsHolder as DetailItem

/*
 * Observer for upload view model data update events
 * @param fragment
 * @param eventType
 */
internal class DetailsObserver(private val fragment: UploadDetailsFragment, private val eventType: Int) : (Any?) -> Unit {

	override fun invoke(value: Any?) {
            when (eventType) {
                0 -> {
                    // The cast is non-null, so a null value throws here. Otherwise the keywords
                    // are stored on the current upload and uploadViewModel is notified of the
                    // change.
                    fragment.detailsViewModel.curPhotoUploadItem.keywords = value as DetailItem
                    fragment.uploadViewModel.notifyUploadChanged(fragment.detailsViewModel.curPhotoUploadItem)
                }
                1 -> fragment.binding.titleInput.setContent(value as String?)
                // The value is a category id, resolved to its display title through
                // DiscoverItemV2.
                2 -> fragment.binding.categoryText.setText(DiscoverItemV2.fromCategoryId(value as Int).title)
                3 -> fragment.binding.toggleSwitch.isChecked = value as Boolean
                4 -> {
                    val locationObj = value as Location?
                    fragment.binding.photoLocation.isVisible = locationObj != null
                    fragment.binding.photoPoi.isVisible = locationObj?.locationText != null
                    if (locationObj != null) {
                        fragment.binding.photoLocation.setText(locationObj.address)
                        fragment.binding.photoPoi.setText(locationObj.locationText)

                        fragment.detailsViewModel.curPhotoUploadItem.location = locationObj
                        fragment.uploadViewModel.notifyUploadChanged(fragment.detailsViewModel.curPhotoUploadItem)
                    }
                }
                5 -> {
                    val keywords1 = value as DetailItem?
                    val userAppliedKeywords = keywords1?.userApplied ?: mutableListOf()
                    fragment.binding.keywordsView.setUserAppliedData(userAppliedKeywords)
                    val autoAppliedKeywords = keywords1?.autoApplied ?: mutableListOf()
                    fragment.binding.keywordsView.setAISuggestedAutoApplied(autoAppliedKeywords)
                    val suggestedKeywords = keywords1?.suggested ?: mutableListOf()
                    fragment.binding.keywordsView.setAISuggested(suggestedKeywords)
                }
                6 -> {
                    // Re-initialize entire details screen
                    fragment.populateDetailsFromPhoto()
                }
                7 -> {
                    // Replaces the carousel contents with the whole upload list.
                    fragment.binding.carouselView.setItems(value as List<PhotoUploadInfo2>)
                }
                8 -> {
                    val retryFailedUploadDetails = value as PhotoUploadInfo2
					// Retries the given failed upload through uploadViewModel. requireContext
					// means the fragment must still be attached.
					fragment.uploadViewModel.retryUpload(fragment.requireContext(), retryFailedUploadDetails)
                }
                9 -> {
                    val seekPosition = value as Int

                    // Must save updates and pull state from the new selected item at the carousel position
                    fragment.saveDetailsToPhoto()
                    // uploadInfos is indexed directly by the seek position, so a position outside
                    // its range throws. pendingCount is then set to that same position.
                    fragment.detailsViewModel.curPhotoUploadItem = fragment.uploadViewModel.uploadInfos[seekPosition]
                    fragment.populateDetailsFromPhoto()
                    // The carousel's current item is assigned after populateDetailsFromPhoto, so
                    // both the form and the carousel reflect the newly selected upload.
                    fragment.binding.carouselView.curPhotoUploadItem = fragment.detailsViewModel.curPhotoUploadItem
                    fragment.uploadViewModel.pendingCount = seekPosition
                }
                10 -> {
                    val resultState1 = value as StateResult<*>
					when (resultState1.state) {
						StateResult.Status.SUCCESS -> {
							// Showing info dialog
							val pair = resultState1.extra as Pair<*, *>
							if (pair.first as Boolean) {
								val dateString = pair.second as String
								val context = fragment.requireContext()
								val title = fragment.getString(R.string.cant_edit_location_warning_title)
								val message = fragment.resources.getString(R.string.cant_edit_location_warning_text, DateFormats.daysSinceDate(dateString))
								val positiveButton = fragment.getString(R.string.got_it)
								val negativeButton: String? = fragment.getString(R.string.go_back)
								AlertDialogHelper.showAlert(context, title,
									message, positiveButton, negativeButton, FragmentActionFunction(fragment, 1),
									FragmentActionFunction(fragment, 2))
							} else {
								// Update the upload button state
								fragment.binding.footerHolder.actionButton.isEnabled = fragment.uploadViewModel.allUploadsFinished()
							}
						}
						StateResult.Status.ERROR -> {
							// On error a string resource is posted to the main thread and the host
							// activity is finished. Any other status is ignored.
							AppGlobals.postToMain(R.string.buyer_tags_suggested_keywords_upload_success_snackbar_message_length, 0)
							fragment.activity?.finish()
						}
						else -> {
						}
					}
                }
                11 -> {
                    val stateResult = value as PhotoUploadInfo2
                    fragment.binding.carouselView.updateItem(stateResult)
                }
                12 -> {
                    val photoInfo = value as PhotoUploadInfo2
                    val carouselView = fragment.binding.carouselView
                    // indexOfPhoto returns -1 for a photo not in the carousel, so only items that
                    // are present get refreshed, with 4 passed as the change payload.
                    val index = carouselView.adapter.indexOfPhoto(photoInfo)
                    if (index != -1) {
                        carouselView.adapter.notifyItemChanged(index, 4)
                    }
                }
                13 -> {
                    // Global upload progress update
                    val overallPercent = value as Int
                    fragment.binding.footerHolder.progressView.photoNum = fragment.uploadViewModel.uploadInfos.size
                    fragment.binding.footerHolder.progressView.animateProgress(overallPercent)
                    // With no progress result, the button follows allUploadsFinished alone. With
                    // one, the warning flag must also be false, and a missing Pair extra counts as
                    // a warning. For example, all finished with extra (false, …) enables the
                    // button, while all finished with a null extra keeps it disabled.
                    val hasProgressData = fragment.uploadViewModel.progressSubject.value != null
                    val progressResult = fragment.uploadViewModel.progressSubject.value as StateResult<*>?
                    val progressExtra = progressResult?.extra as Pair<*, *>?
                    val hasWarning = if (progressExtra != null) progressExtra.first as Boolean else true
                    fragment.binding.footerHolder.actionButton.isEnabled = (if (hasProgressData) fragment.uploadViewModel.allUploadsFinished() && !hasWarning else fragment.uploadViewModel.allUploadsFinished())
                }
                14 -> {
                    val pairResult1 = value as Pair<Long, DetailItem>
                    // Retry data is applied only when its id matches the upload currently shown;
                    // results for other uploads are dropped.
                    if (pairResult1.first == fragment.detailsViewModel.curPhotoUploadItem.id) {
                        fragment.detailsViewModel.retryData.value = pairResult1.second
                    }
                }
                else -> fragment.binding.descriptionInput.setContent(value as String?)
            }
        }
}
