package app.licensing

import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import app.core.dipToPx
import app.dispatch.DispatchHolder
import app.feed.images.DateFormats
import app.graphql.operations.StringMapTypeToken
import app.graphql.response.DirectUpload4
import app.ui.messages.Snackbars
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.models.LicensingPhoto
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.extractFeedbackCards
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.rest.ResultState as RxResultState
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.google.gson.Gson

/**
 * Observer callbacks for [LicensingStatusFragment]; [branch] selects which observed stream is handled.
 */
class LicensingStatusObserver(val fragment: LicensingStatusFragment, val branch: Int) : Function1<Any?, Unit> {

    /**
     * Each call casts p1 to the type that the chosen branch's stream emits. An unchecked cast
     * throws ClassCastException on a mismatch, but a List cast checks only for List because of
     * type erasure. Most branches take a StateResult and act only on its state: on SUCCESS they
     * read extra, on ERROR they show a snackbar, and other states do nothing unless noted.
     */
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                // Branch 0 expects a StateResult whose extra is a Photo. A null result gives a
                // null state, which matches neither SUCCESS nor ERROR, so nothing changes.
                val res = p1 as StateResult<*>?
                val state = res?.state
                when (state) {
                    RxResultState.SUCCESS -> {
                        // The !! cannot fail here, because a null res would have given a null
                        // state rather than SUCCESS.
                        val photo = res!!.extra as Photo?
                        if (photo != null) {
                            val binding = fragment.binding
                            // licensing may be null. In that case the image falls back to the
                            // photo's own images, and status below becomes null.
                            val licensing = photo.licensing
                            val licensingImages = licensing?.images
                            // Prefer the licensing image, fall back to the photo's own image
                            val licensingImage =
                                if (licensingImages != null && !licensingImages.isEmpty()) {
                                    licensingImages[33]?.url
                                } else {
                                    photo.images?.get(33)?.url
                                }

                            // licensingImage can be null, for example when the photo has no
                            // licensing and its own image map has no entry. The placeholder
                            // drawable is passed with it.
                            DispatchHolder.instance.loadWithOptions(
                                licensingImage,
                                binding.photoImage,
                                R.drawable.placeholder_image
                            )

                            // A null status maps to -1. Any value outside 1 to 9, -1 included,
                            // matches no case, so only the image load above takes effect.
                            val status = licensing?.status
                            // The case is chosen by photoStatusMap looked up with the enum
                            // ordinal, not by the enum itself, so several statuses can share one
                            // case.
                            when (if (status == null) -1 else photoStatusMap[status.ordinal]) {
                                // licensing!! cannot fail in these cases, because status is
                                // non-null only when licensing is non-null. Cases 1, 2 and 3 share
                                // the same handling: the releases section is shown, and both
                                // release lists and the banner tips are refreshed.
                                1, 2, 3 -> {
                                    LicensingStatusFragment.showStatusMessage(fragment,
                                        R.string.licensing_status_ready_for_review
                                    )
                                    binding.releasesLayout.visibility = View.VISIBLE
                                    fragment.showModelReleaseStatus(licensing!!.exclusiveUsage)
                                    val models = licensing.modelReleases
                                    val properties = licensing.propertyReleases
                                    fragment.updateModelReleases(models)
                                    fragment.updatePropertyReleases(properties)
                                    fragment.showBannerTips(licensing.submittedAt)
                                }

                                // Case 4 builds the message text itself. It makes the clickable
                                // part of the awaiting-releases message tappable through
                                // LicensingClickableSpan.
                                4 -> {
                                    LicensingStatusFragment.showStatusMessage(fragment,
                                        R.string.licensing_status_awaiting_model_property_release
                                    )
                                    binding.releasesLayout.visibility = View.VISIBLE
                                    val awaitingReleaseStatus = fragment.getString(R.string.licensing_status_awaiting_releases_status)
                                    val releaseStatus =
                                        fragment.getString(R.string.licensing_status_awaiting_releases_message)
                                    val sb = SpannableString(releaseStatus)
                                    val clickableText =
                                        fragment.getString(R.string.shared_shared_status_message_2)
                                    // index is -1 when the clickable string does not occur in the
                                    // message, for example in a translation that words it
                                    // differently. No span is added then, and messageText keeps
                                    // whatever text it already had.
                                    val index = releaseStatus.indexOf(clickableText)
                                    if (index >= 0) {
                                        val clickableSpan =
                                            LicensingClickableSpan(0, fragment, awaitingReleaseStatus)
                                        sb.setSpan(clickableSpan,
                                            index,
                                            index + clickableText.length,
                                            33)
                                        binding.messageText.text = sb
                                        // A ClickableSpan only receives taps when the TextView has
                                        // LinkMovementMethod set.
                                        binding.messageText.movementMethod =
                                            LinkMovementMethod.getInstance()
                                        binding.messageText.visibility = View.VISIBLE
                                        binding.messageText.refresh()
                                        binding.tipsView.visibility = View.VISIBLE
                                    }

                                    // statusMessage is hidden in this state and messageText is
                                    // made visible even when the span block above was skipped.
                                    binding.statusMessage.visibility = View.GONE
                                    binding.messageText.visibility = View.VISIBLE
                                    fragment.showModelReleaseStatus(licensing!!.exclusiveUsage)
                                    val models = licensing.modelReleases
                                    val properties = licensing.propertyReleases
                                    fragment.updateModelReleases(models)
                                    fragment.updatePropertyReleases(properties)
                                    fragment.showBannerTips(licensing.submittedAt)
                                }

                                // licensing!! is non-null here for the same reason as in case 1.
                                // Cases 5, 6 and 7 choose the removal message from removedByMap
                                // looked up with the removedBy ordinal. A null removedBy maps to
                                // -1 and falls to the generic message.
                                5, 6, 7 -> {
                                    LicensingStatusFragment.showStatusMessage(fragment,
                                        R.string.licensing_status_removed
                                    )
                                    // The revert string is located in whichever message is chosen
                                    // below and styled there, so every removal message variant is
                                    // expected to contain it.
                                    val revert = fragment.getString(R.string.shared_shared_status_message_below)
                                    val removedBy = licensing!!.removedBy
                                    val style: Int
                                    val message: String
                                    val sb: SpannableString
                                    val removedAtDisplay: String
                                    when (if (removedBy == null) -1 else removedByMap[removedBy.ordinal]) {
                                        1 -> {
                                            // A null removedAt is passed to parseDate as an empty
                                            // string rather than skipped.
                                            removedAtDisplay =
                                                DateFormats.formatDisplayDate(DateFormats.parseDate(licensing.removedAt ?: ""))
                                            message =
                                                String.format(fragment.getString(R.string.licensing_removed_by_moderation),
                                                    removedAtDisplay)
                                            sb = SpannableString(message)
                                            // style holds the start index of the formatted date
                                            // inside message, not a style value. For example, a
                                            // 10-character date found at index 20 gives a span
                                            // from 20 to 30.
                                            style = message.indexOf(removedAtDisplay)
                                            sb.setSpan(StyleSpan(1),
                                                style,
                                                style + removedAtDisplay.length,
                                                33)
                                        }

                                        // This case matches case 1 except for the string resource
                                        // it formats the date into.
                                        2 -> {
                                            removedAtDisplay =
                                                DateFormats.formatDisplayDate(DateFormats.parseDate(licensing.removedAt ?: ""))
                                            message =
                                                String.format(fragment.getString(R.string.licensing_status_removed_by_user),
                                                    removedAtDisplay)
                                            sb = SpannableString(message)
                                            style = message.indexOf(removedAtDisplay)
                                            sb.setSpan(StyleSpan(1),
                                                style,
                                                style + removedAtDisplay.length,
                                                33)
                                        }

                                        else -> {
                                            // The generic message has no date, so only the revert
                                            // span below is applied to it.
                                            message =
                                                fragment.getString(R.string.licensing_status_removed_message)
                                            sb = SpannableString(message)
                                        }
                                    }

                                    // below is the position of the revert text in the final
                                    // message. The span covers exactly revert.length characters
                                    // from there.
                                    val below = message.indexOf(revert)
                                    sb.setSpan(StyleSpan(1),
                                        below,
                                        below + revert.length,
                                        33)
                                    binding.messageText.visibility = View.VISIBLE
                                    // Passing the SpannableString keeps the style spans set above.
                                    binding.messageText.setText(sb)
                                    binding.messageText.refresh()
                                    binding.tipsView.visibility = View.VISIBLE
                                }

                                // Case 8 only sets the status message. Releases, message text and
                                // tips are left as they were.
                                8 -> LicensingStatusFragment.showStatusMessage(fragment,
                                    R.string.licensing_status_processing
                                )
                                // Case 9 hides the releases section and shows the feedback cards
                                // from the licensing data in the same adapter that the last branch
                                // feeds.
                                9 -> {
                                    LicensingStatusFragment.showStatusMessage(fragment,
                                        R.string.licensing_status_action_required
                                    )
                                    binding.releasesLayout.visibility = View.GONE
                                    val cards = licensing!!.extractFeedbackCards()
                                    val feedbackAdapter = fragment.changeRequiredFeedbackAdapter
                                    feedbackAdapter.submitList(cards)
                                    fragment.showModelReleaseStatus(licensing.exclusiveUsage)
                                    fragment.showBannerTips(licensing.submittedAt)
                                }
                            }
                        }
                    }

                    // Only the ERROR state shows the snackbar. Loading or other states fall to the
                    // empty else.
                    RxResultState.ERROR -> {
                        val binding = fragment.binding
                        Snackbars.makeFromData(binding.root,
                            Snackbars.textFromResource(R.string.shared_shared_status_message),
                            -1).show()
                    }

                    else -> {}
                }
            }
            1 -> {
                // Branch 1 shows banner text. extra may be a SpannableStringBuilder, a
                // SpannableString or a String, and any other type leaves messageText without new
                // text.
                val res = p1 as StateResult<*>?
                if (res!!.state == RxResultState.SUCCESS) {
                    val binding = fragment.binding
                    val bannerText = res.extra
                    // The status message is only shown for non-blank banner text
                    if (bannerText != null && bannerText is SpannableStringBuilder && !bannerText.isBlank() || bannerText != null && bannerText is SpannableString && !bannerText.isBlank() || bannerText != null && bannerText is String && !bannerText.isBlank()) {
                        binding.statusMessage.visibility = View.VISIBLE
                    }

                    // clear() runs before the type checks. When extra is of none of the three
                    // types, no setText follows it.
                    binding.messageText.clear()
                    val listener = LicensingLayoutListener(fragment)
                    // The listener is registered before the text is set, so it is already attached
                    // for the layout pass that the new text causes. A new listener is added on
                    // each successful emission.
                    binding.messageText.viewTreeObserver.addOnGlobalLayoutListener(listener)
                    if (bannerText != null && bannerText is SpannableStringBuilder) {
                        binding.messageText.setText(bannerText)
                    }

                    if (bannerText != null && bannerText is SpannableString) {
                        binding.messageText.setText(bannerText)
                    }

                    if (bannerText != null && bannerText is String) {
                        binding.messageText.setText(bannerText)
                    }

                    // The movement method is needed for any clickable spans in the banner text to
                    // respond to taps.
                    binding.messageText.movementMethod = LinkMovementMethod.getInstance()
                    binding.tipsView.visibility = View.VISIBLE
                }
            }
            2 -> {
                // Branches 2 and 3 show the releases section on every emission, even for an empty
                // list, and then pass the list to the fragment.
                val modelReleases = p1 as List<LicensingRelease>
                val binding = fragment.binding
                binding.releasesLayout.visibility = View.VISIBLE
                fragment.updateModelReleases(modelReleases)
            }
            3 -> {
                val propertyReleases = p1 as List<LicensingRelease>
                val binding = fragment.binding
                binding.releasesLayout.visibility = View.VISIBLE
                fragment.updatePropertyReleases(propertyReleases)
            }
            4 -> {
                // Branch 4 handles the result of sending releases. On success it returns a hint
                // and the photo id to the caller and closes the activity.
                val res = p1 as StateResult<*>?
                val state = res?.state
                when (state) {
                    RxResultState.SUCCESS -> {
                        // A null extra returns early, so the activity stays open and no snackbar
                        // is shown.
                        val photo = res!!.extra as LicensingPhoto? ?: return
                        var isAvailable = false
                        val releaseIterator = photo.modelReleases.iterator()
                        // The loop does not stop at the first match. isAvailable ends true if any
                        // model release is PENDING and false for an empty list.
                        while (releaseIterator.hasNext()) {
                            val release = releaseIterator.next()
                            if (release.status == ReleaseStatus.PENDING) {
                                isAvailable = true
                            }
                        }

                        val result = Intent()
                        // A pending release combined with CHANGE_REQUIRED gives the update hint, a
                        // pending release with any other status gives the new hint, and no pending
                        // release gives the pending hint.
                        if (isAvailable) {
                            if (photo.status === LicensingPhotoStatus.CHANGE_REQUIRED) {
                                result.putExtra("LicensingStatusFragment.KEY_SUCCESS_HINT",
                                    fragment.getString(R.string.licensing_release_sent_hint_update))
                            } else {
                                result.putExtra("LicensingStatusFragment.KEY_SUCCESS_HINT",
                                    fragment.getString(R.string.licensing_release_sent_hint_new))
                            }
                        } else {
                            result.putExtra("LicensingStatusFragment.KEY_SUCCESS_HINT",
                                fragment.getString(R.string.licensing_release_sent_hint_pending))
                        }

                        // The caller reads these extras by these exact key strings, so the keys
                        // must match on the receiving side.
                        result.putExtra("LicensingStatusFragment.KEY_PHOTO_ID_RESULT",
                            fragment.licensingTrackingViewModel.photoId)
                        var activity = fragment.activity
                        // The result is set before finish() so that it is delivered with the
                        // finishing activity.
                        activity?.setResult(-1, result)
                        activity = fragment.activity
                        activity?.finish()
                    }

                    else -> fragment.showSnackbar(R.string.shared_shared_status_message, 1)
                }
            }
            5 -> {
                // In branch 5, success does nothing beyond the null check on extra. Every other
                // state, null included, shows the snackbar.
                val res = p1 as StateResult<*>?
                val state = res?.state
                when (state) {
                    RxResultState.SUCCESS -> {
                        if (res!!.extra == null) return
                    }

                    else -> fragment.showSnackbar(R.string.shared_shared_status_message, 1)
                }
            }
            6 -> {
                // Branch 6 turns a DirectUpload4 into a presigned post and starts the model
                // upload. data.fields is a JSON string of form fields.
                val res = p1 as StateResult<*>?
                val state = res?.state
                when (state) {
                    RxResultState.SUCCESS -> {
                        val viewModel = fragment.licensingTrackingViewModel
                        val data = res!!.extra as DirectUpload4
                        val presignedUrl = data.url
                        // The type token gives Gson the full generic map type, so the JSON object
                        // is read into a map of strings in key order.
                        val uploadFields = StringMapTypeToken().getType()
                        val fields = Gson().fromJson<LinkedHashMap<String?, String?>>(
                            data.fields,
                            uploadFields
                        )
                        val presignedPost = PhotoUploadResult.PresignedPost(presignedUrl, fields)
                        val uploadResult = PhotoUploadResult(viewModel.photoId,
                            presignedPost = presignedPost)
                        // The upload result is stored on the view model before uploadModel() is
                        // called, so anything that call reads from photoUploadResult already holds
                        // this post.
                        viewModel.photoUploadResult = uploadResult
                        viewModel.uploadModel()
                    }

                    RxResultState.ERROR -> fragment.showSnackbar(R.string.shared_shared_status_message_1, 1)
                    else -> {}
                }
            }
            7 -> {
                // Branch 7 shows bottomLayout for true and removes it from layout for false.
                val result = p1 as Boolean
                val binding = fragment.binding
                binding.bottomLayout.visibility = if (result as Boolean) View.VISIBLE else View.GONE
            }
            8 -> {
                // Branch 8 prepares the view for a photo upload and then starts it. The preview is
                // reset to the placeholder and progress starts at 0.
                val res = p1 as StateResult<*>?
                val stateStart = res?.state
                when (stateStart) {
                    RxResultState.SUCCESS -> {
                        val binding = fragment.binding
                        binding.photoImage.setImageResource(R.drawable.placeholder_image)
                        val uploading = fragment.getString(R.string.publish_progress_label)
                        // The progress label is formatted with the text "0", not a number, so its
                        // format specifier must accept a string argument.
                        val statusText = String.format(uploading, "0")
                        binding.uploadProgressText.text = statusText
                        binding.uploadProgressLayout.visibility = View.VISIBLE
                        val viewModel = fragment.licensingTrackingViewModel
                        viewModel.uploadPhoto()
                    }

                    RxResultState.ERROR -> fragment.showSnackbar(R.string.shared_shared_status_message_1, 1)
                    else -> {}
                }
            }
            9 -> {
                // Branch 9 takes an Int progress value in extra. The same value sets the bar and,
                // as text, fills the label: 42 sets progress to 42 and formats the label with
                // "42".
                val res = p1 as StateResult<*>?
                val state = res?.state
                when (state) {
                    RxResultState.SUCCESS -> {
                        val binding = fragment.binding
                        binding.uploadProgressBar.progress = res!!.extra as Int
                        val uploading = fragment.getString(R.string.publish_progress_label)
                        val statusText = String.format(uploading, (res.extra as Int).toString())
                        binding.uploadProgressText.text = statusText
                    }

                    RxResultState.ERROR -> fragment.showSnackbar(R.string.shared_shared_status_message_1, 1)
                    else -> {}
                }
            }
            10 -> {
                // Branch 10 runs when the photo upload completes. It shows the uploaded image
                // sized to its aspect ratio and may submit releases.
                val res = p1 as StateResult<*>?
                val state = res?.state
                when (state) {
                    RxResultState.SUCCESS -> {
                        val viewModel = fragment.licensingTrackingViewModel

                        var photoWidth: Int
                        photoWidth = try {
                            // A missing key gives the text "null", which fails to parse. Any parse
                            // failure leaves the dimension at 0.
                            Integer.parseInt(viewModel.restClient.params["width"].toString())
                        } catch (exception: Exception) {
                            0
                        }

                        var photoHeight: Int
                        photoHeight = try {
                            Integer.parseInt(viewModel.restClient.params["height"].toString())
                        } catch (exception: Exception) {
                            0
                        }

                        // For example, 4000 by 3000 gives about 1.33, so the requested width is a
                        // third larger than the height. A height of 0 requests a square.
                        val ratio = if (photoHeight > 0) photoWidth.toFloat() / photoHeight else 1.0f
                        // size is twice 128 dip converted to pixels. It is the requested height,
                        // and the width is size times ratio.
                        val size = (128.dipToPx() * 2.0f).toInt()
                        DispatchHolder.instance.loadImageInto(viewModel.uniqueImageUri,
                            fragment.binding.photoImage,
                            (size * ratio).toInt(),
                            size,
                            R.drawable.placeholder_image)
                        val binding = fragment.binding
                        binding.uploadProgressLayout.visibility = View.GONE
                        // The latest photo result is read from photoSubject. A missing value, a
                        // missing photo or missing licensing data leaves status null, and then no
                        // releases are submitted.
                        val photoResult =
                            viewModel.photoSubject.value as StateResult<*>?
                        val licensingData = (photoResult?.extra as Photo?)?.licensing
                        val status = licensingData?.status
                        // Approved releases are submitted only when the photo's licensing status
                        // is CHANGE_REQUIRED.
                        if (status === LicensingPhotoStatus.CHANGE_REQUIRED) {
                            viewModel.submitApprovedReleases(false)
                        }
                    }

                    RxResultState.ERROR -> fragment.showSnackbar(R.string.shared_shared_status_message_1, 1)
                    else -> {}
                }
            }
            else -> {
                // Any branch value above 10 lands here. The feedback list is applied only while
                // the view model reports an upload in progress and is dropped otherwise.
                val feedbackCards = p1 as List<*>
                val viewModel = fragment.licensingTrackingViewModel
                if (viewModel.isUploading) {
                    val feedbackAdapter = fragment.changeRequiredFeedbackAdapter
                    feedbackAdapter.submitList(feedbackCards)
                }
            }
        }
    }
}
