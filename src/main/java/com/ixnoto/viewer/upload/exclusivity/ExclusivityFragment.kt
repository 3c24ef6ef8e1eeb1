/*
 * Shows the batch of uploads in a carousel and lets the user mark the photo on screen as licensed
 * exclusively or not, with two radio buttons, before the batch is submitted. The activity-scoped
 * upload view model holds the upload list, the licensing index, the progress count and the error
 * and status streams. The fragment-scoped licensing view model holds only the item now on screen.
 * Carousel swipes change that item, radio choices set its exclusivelyLicensed flag, and observers
 * keep the carousel, radios, progress and dialogs in step with the upload view model.
 */
package com.ixnoto.viewer.upload.exclusivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.FragmentExclusivityBinding
import com.ixnoto.viewer.upload.PhotoUploadViewModel2 as PhotoUploadViewModel
import app.exclusivity.ui.PhotoUploadViewModel as LicensingViewModel
import viewutils.addShadow
import com.ixnoto.core.rest.StateResult

class ExclusivityFragment : BaseViewTrackingFragment() {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentExclusivityBinding

    /**
     * Activity-scoped, so the upload list and subjects are the same instance other fragments of
     * this activity use.
     */
    val uploadViewModel by activityViewModels<PhotoUploadViewModel>()

    /**
     * Fragment-scoped and kept across recreation, which is why onViewCreated seeds the current
     * item only when savedInstanceState is null.
     */
    val licensingViewModel by viewModels<LicensingViewModel>()

    /**
     * One-shot flag: set by the submit click, then read and cleared by getEventExtras, so only the
     * next event after a submit carries the submission data.
     */
    var sendSubmissions = false

    /**
     * For example, with 3 uploads where 2 have a photo, the submit branch reports
     * numberOfSubmissions 3 and licensedPhotoIds with 2 ids; both branches send searchQuery, under
     * different keys.
     */
    override fun getEventExtras(): HashMap<String, Any> {
        return if (sendSubmissions) {
            sendSubmissions = false
            hashMapOf<String, Any>(
                "uploadSessionId" to uploadViewModel.searchQuery,
                "buttonInfo" to hashMapOf(
                    "numberOfSubmissions" to uploadViewModel.uploadInfos.size,
                    "licensedPhotoIds" to getLicensedPhotoIds()
                )
            )
        } else {
            hashMapOf<String, Any>("licensingSessionId" to uploadViewModel.searchQuery)
        }
    }

    override fun getEventParams(): HashMap<String, Any?> =
        hashMapOf<String, Any?>(
            "view" to "GridView",
            "numberOfPhotos" to uploadViewModel.uploadInfos.size,
            "photoIds" to getLicensedPhotoIds(),
            "source" to if (uploadViewModel.isDestroyed) "LicensingBridge" else "LicensingAIScan"
        )

    // Ids of the photos that have already been uploaded; items without a photo are skipped.
    fun getLicensedPhotoIds(): ArrayList<Int> =
        uploadViewModel.uploadInfos.mapNotNullTo(ArrayList()) { it.photoUploadResult?.photo?.id }

    companion object {
        /**
         * Lets Java callers call newInstance as a static method; the bundle becomes the fragment's
         * arguments.
         */
        @JvmStatic
        fun newInstance(args: Bundle): ExclusivityFragment {
            return ExclusivityFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        binding = FragmentExclusivityBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addShadow(requireContext(), binding.toolbar, 8f)
        addShadow(requireContext(), binding.progressSection.root, 8f)

        binding.toolbar.title = getString(R.string.licensing_x_of_y).format(4, 4)
        // Returns true for every item id, so clicks are marked handled even when the id is not
        // help.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.help -> startActivity(HtmlAcrticleActivity.getIntent(requireContext(), 96L))
            }
            true
        }

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        with(binding.carousel) {
            setTitle(getString(R.string.non_exclusive))
            setDescription(getString(R.string.non_exclusive_desc))
            setLicensingFlow(uploadViewModel.licensingFlow)
            setOnCurPositionChangedListener { licensingViewModel.curPhotoUploadItem = it }
            // The list is indexed with licensingIndex, so that index must lie within uploadInfos
            // or this throws IndexOutOfBoundsException.
            if (savedInstanceState == null) {
                licensingViewModel.curPhotoUploadItem =
                    uploadViewModel.uploadInfos[uploadViewModel.licensingIndex]
            }
            setDataAndSelect(
                uploadViewModel.uploadInfos,
                licensingViewModel.curPhotoUploadItem
            )
        }

        // Runs before the radio listeners below are attached, so setting the initial checks does
        // not write back to the item.
        updateRadioButtons()

        binding.progressSection.third.setPhotoNum(uploadViewModel.uploadInfos.size)
        // countSubject may not have a value yet, so progress starts at 0.
        binding.progressSection.third.updateProgress(uploadViewModel.countSubject.value ?: 0)
        binding.progressSection.second.text = getString(R.string.submit)
        updateSubmitButton()

        // A call with isChecked false is ignored, so a button being cleared never changes the
        // item.
        binding.radioOption1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                licensingViewModel.curPhotoUploadItem.exclusivelyLicensed = true
                updateSubmitButton()
            }
        }

        binding.radioOption2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                licensingViewModel.curPhotoUploadItem.exclusivelyLicensed = false
                updateSubmitButton()
            }
        }

        // Only ids of photos that have been uploaded are sent; sendSubmissions is set so the next
        // getEventExtras call reports this submission.
        binding.progressSection.second.setOnClickListener {
            uploadViewModel.batchUploadUserInfos(getLicensedPhotoIds())
            sendSubmissions = true
            navigateTo(R.id.action_exclusivity_to_congrats, null)
        }

        // The radios are refreshed only when an updated item is at licensingIndex; the carousel is
        // notified once after the whole batch.
        uploadViewModel.updatedUploadsSubject.observe(viewLifecycleOwner) { update ->
            update.forEach {
                binding.carousel.updateItem(it)
                if (uploadViewModel.licensingIndex == uploadViewModel.uploadInfos.indexOf(it)) {
                    updateRadioButtons()
                }
            }
            binding.carousel.notifyDataSetChanged()
        }

        uploadViewModel.removedUploadsSubject.observe(viewLifecycleOwner) { remove ->
            remove.forEach {
                binding.carousel.removeItem(it)
                if (uploadViewModel.licensingIndex == uploadViewModel.uploadInfos.indexOf(it)) {
                    updateRadioButtons()
                }
            }
            binding.carousel.notifyDataSetChanged()
        }

        uploadViewModel.countSubject.observe(viewLifecycleOwner) { count ->
            count?.let { binding.progressSection.third.updateProgress(it) }
        }

        // Resetting before observing keeps a stale failure (-1) of an earlier submission from
        // reopening the error dialog, since LiveData replays its current value to a new observer.
        uploadViewModel.aiErrorSubject.value = 0
        // Only -1 acts: it disables submit and shows the dialog in the activity's fragment
        // manager; other values are ignored.
        uploadViewModel.aiErrorSubject.observe(viewLifecycleOwner) { errorResId ->
            if (errorResId == -1) {
                binding.progressSection.second.isEnabled = false
                EasyDialog.show(
                    requireActivity().supportFragmentManager,
                    titleResId = R.string.something_went_wrong,
                    msgResId = R.string.something_went_wrong_text,
                    positiveButtonText = getString(R.string.view_article),
                    negativeButtonText = getString(R.string.close),
                    type = EasyDialog.Type.KEYWORDS
                ).setListener(object : EasyDialog.Listener {
                    // Only the positive button opens the article; no handler for the negative
                    // button is set here.
                    override fun onPositive(type: EasyDialog.Type?) {
                        startActivity(HtmlAcrticleActivity.getIntent(requireContext(), 22L))
                    }
                })
            }
        }

        uploadViewModel.aiStatusSubject.observe(viewLifecycleOwner) { inProgress ->
            if ((inProgress as? StateResult<*>)?.state == StateResult.LOADING) {
                binding.progressSection.second.isEnabled = false
                EasyDialog.show(
                    this.parentFragmentManager,
                    titleResId = R.string.please_wait,
                    msgResId = R.string.leave_it_with_us,
                    positiveButtonText = "OK",
                    type = EasyDialog.Type.KEYWORDS
                )
            }
        }
    }

    /**
     * exclusivelyLicensed is nullable, so null leaves both buttons unchecked; once the listeners
     * are attached, checking a button here writes the same value back and re-evaluates submit.
     */
    fun updateRadioButtons() {
        binding.radioOption1.isChecked = licensingViewModel.curPhotoUploadItem.exclusivelyLicensed == true
        binding.radioOption2.isChecked = licensingViewModel.curPhotoUploadItem.exclusivelyLicensed == false
    }

    // Submit is enabled only once every photo has an exclusivity choice.
    fun updateSubmitButton() {
        // Example: flags true, null, false make firstOrNull find the null item and map it to
        // false, so the button is disabled; with no null flag, or an empty list, the result is
        // true.
        binding.progressSection.second.isEnabled =
            uploadViewModel.uploadInfos.firstOrNull { it.exclusivelyLicensed == null }?.let { false } ?: true
    }

}
