/*
 * Routes values pushed to the exclusivity screen into its views, with the mode fixed at
 * construction deciding how the untyped argument is cast and what it drives. The modes cover the
 * carousel list, a single item update, progress animation, a linear progress bar, the submit
 * request state and choosing a photo by index. Each branch casts p1 unchecked, so a value of the
 * wrong type for the mode throws.
 */
package app.exclusivity.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.ui.messages.Snackbars
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.ResultState
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment
import app.intents.ActivityIntentFactory

class ExclusivityUpdateHandler(private val fragment: ExclusivityFragment, private val mode: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        with(fragment.binding) {
            when (mode) {
                0 -> {
                    (fragmentExclusivityCarousel).setItems(p1 as List<Any>)
                }
                1 -> {
                    // The photo count is taken from the full photos list before the single changed
                    // item is redrawn in the carousel.
                    fragmentExclusivityDiscoverabilityAllPhoto.allPhotoView.setPhotoNum(fragment.uploadViewModel.photos.size)
                    fragmentExclusivityCarousel.updateItem(p1 as PhotoUploadInfo2)
                }
                2 -> {
                    fragmentExclusivityDiscoverabilityAllPhoto.allPhotoView.animateProgress(p1 as Int)
                }
                3 -> {
                    // A negative value hides the bar but is still written as its progress; for
                    // example, -1 gives GONE, while 0 or more shows it.
                    linearProgress.visibility =
                        if ((p1 as Int) < 0) View.GONE else View.VISIBLE
                    linearProgress.progress = p1
                }
                4 -> {
                    val state = p1 as StateResult<*>
                    when (state.state) {
                        ResultState.LOADING -> {
                            // The submit button stays disabled while loading and is enabled again
                            // on success or error.
                            fragmentExclusivityDiscoverabilityAllPhoto.submitehipButton.isEnabled =
                                false
                        }
                        ResultState.SUCCESS -> {
                            fragmentExclusivityDiscoverabilityAllPhoto.submitehipButton.isEnabled =
                                true
                            with(fragment.uploadViewModel) {
                                // With returnResult set, the caller gets the first uploaded
                                // photo's id, plus its licensing status if requested, as an OK
                                // result; otherwise the main screen is brought to the front.
                                if (returnResult) {
                                    // Only element 0 of the returned list is read, so the extra
                                    // must hold at least one photo.
                                    val newPhoto = state.extra as List<Photo>
                                    val intent = Intent()
                                    intent.putExtra(
                                        "QuestDetailsFragment.ARG_EXISTING_PHOTO_ID",
                                        newPhoto[0].id
                                    )
                                    if (includeLicensingStatus) {
                                        intent.putExtra(
                                            "QuestDetailsFragment.ARG_PHOTO_LICENSING_STATUS",
                                            newPhoto[0].licensing?.status?.rawValue
                                        )
                                    }
                                    fragment.requireActivity()
                                        .setResult(Activity.RESULT_OK, intent)
                                } else {
                                    fragment.run {
                                        startActivity(
                                            ActivityIntentFactory.buildMainIntent(
                                                4,
                                                activity,
                                                getString(R.string.feed_title_public)
                                            ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP })
                                        // After the main screen is opened, a prioritised
                                        // photo-uploaded event is pushed to the feed store.
                                        FeedStore.getInstance()
                                            .updateItem(FeedEvent.photoUploaded.apply { priority = true }, false)
                                    }
                                }
                            }
                            // The activity finishes in both branches, after the result or the new
                            // intent has been set up.
                            fragment.requireActivity().finish()
                        }
                        ResultState.ERROR -> {
                            fragmentExclusivityDiscoverabilityAllPhoto.submitehipButton.isEnabled =
                                true
                            // An error shows a generic message and leaves the button usable for
                            // another attempt.
                            Snackbars.makeFromResource(
                                licensingSnackbarLayout,
                                R.string.unknown_error,
                                -1
                            )
                                .show()
                        }
                        else -> {}
                    }
                }
                else -> {
                    fragment.run {
                        // Any other mode treats p1 as a position in uploadViewModel.photos, which
                        // must be in range. The current item is set first, then the carousel and
                        // radio buttons are refreshed, and selectedIndex is stored last.
                        val index = p1 as Int
                        licensingViewModel.curPhotoUploadItem =
                            uploadViewModel.photos[index]
                        fragmentExclusivityCarousel.setCurPhotoUploadItem(licensingViewModel.curPhotoUploadItem)
                        updateRadioButtons()
                        uploadViewModel.selectedIndex = index
                    }
                }
            }
        }
    }
}
