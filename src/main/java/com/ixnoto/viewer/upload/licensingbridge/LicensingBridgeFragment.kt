/*
 * Shows the screen after photos are sent for upload, in both the licensing flow and the plain
 * upload flow, and shares the activity-scoped PhotoUploadViewModel2 with the child fragment it
 * places in root_licensing_fragment. onViewCreated first brings the view model's upload infos in
 * line with the photos being shown. It then sets up the toolbar and bottom bar for the current
 * flow, and on first creation adds either the uploaded-photos child or the loading child.
 * handleBackPress and the toolbar actions lead to closeAndGoHome, which leaves the activity.
 */
package com.ixnoto.viewer.upload.licensingbridge

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.google.android.material.snackbar.Snackbar
import app.core.addFragmentIfAbsent
import app.util.dipToPx
import app.core.isRootFragmentOnly
import databinding.LicensingLinkSpan
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.intents.ActivityIntentFactory
import app.ui.messages.Snackbars
import app.update.BackPressHandler
import ui.applyCornerRadius as setCornerRadius

class LicensingBridgeFragment: BaseViewBindingFragment<LicensingLinkSpan>(), BackPressHandler {

    /**
     * Scoped to the activity, so this fragment and its children read and change one shared upload
     * state.
     */
    private val viewModel: PhotoUploadViewModel2 by activityViewModels()

    /**
     * Outside licensing, it closes and returns true. In licensing, it returns true and shows a
     * snackbar while any upload is still in progress. Otherwise it resets the uploaded-photos
     * child's adapter and returns false.
     */
    override fun handleBackPress(): Boolean {
        if (!viewModel.isLicensing) {
            closeAndGoHome()
            return true
        }

        for (info in viewModel.uploadInfos) {
            if (info.isUploadInProgress(viewModel.isLicensing)) {
                // The first in-progress upload found is enough to hold the back press and stop the
                // scan.
                Snackbars.makeFromResource(binding.snackbarLayout,
                    R.string.snackbar_processing_upload,
                    Snackbar.LENGTH_SHORT
                ).show()
                return true
            }
        }

        // The safe cast yields null when the slot holds the loading child or is empty, and then
        // nothing is restored.
        val licensingFragment = childFragmentManager.findFragmentById(
            R.id.root_licensing_fragment
        ) as? LicensingUploadedPhotoFragment

        // Restore any items the user removed without confirming
        licensingFragment?.let {
            it.licensingAdapter.items.clear()
            it.licensingAdapter.items.addAll(it.licensingViewModel.photos)
        }

        return false
    }

    companion object {
        /**
         * Creates a new instance of [LicensingBridgeFragment]
         * and handles the passing of arguments to it through a [Bundle].
         */
        @JvmStatic
        fun newInstance(args: Bundle?): LicensingBridgeFragment {
            return LicensingBridgeFragment().apply {
                arguments = args
            }
        }
    }

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): LicensingLinkSpan {
        return LicensingLinkSpan.inflate(inflater, container, false)
    }

    /**
     * The home intent, with CLEAR_TOP and SINGLE_TOP, and the feed refresh happen only when there
     * is a current user. The activity is finished after its transition in either case.
     */
    fun closeAndGoHome() {
        User.getCurrentUser()?.let { currentUser ->
            currentUser.id!!
            val intent = ActivityIntentFactory.createIntent(
                4,
                requireActivity(),
                getString(R.string.generic_express_yourself)
            )
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            val feedStore = FeedStore.getInstance()
            val event = FeedEvent.PHOTO_UPLOADED
            // The PHOTO_UPLOADED event is flagged forceRefresh before it is handed to FeedStore.
            event.forceRefresh = true
            feedStore.updateItem(event, false)
        }
        activity?.finishAfterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCornerRadius(requireContext(), binding.toolbar, 8f)
        setCornerRadius(requireContext(), binding.bottomBar.bottomImage, 8f)

        // Pull in latest photo upload info and update the UI
        if (!viewModel.usePhotoIds) {
            // In URI mode the view model is handed its own photoUris to register.
            viewModel.addUploadUris(requireContext(), viewModel.photoUris)
        } else {
            // In photo-id mode, each id reuses an existing info with the same photoId or gets a
            // new placeholder. For example, ids [5, 7] with existing infos for 7 and 9 give [new
            // 5, existing 7], load only 5 and drop 9. The same missing id listed twice yields two
            // placeholders, because the lookup only searches the old list.
            val photoIds = viewModel.photoItems.map { it.id.toInt() }
            if (photoIds.isNotEmpty()) {
                val uploadInfos = arrayListOf<PhotoUploadInfo2>()
                val uploadInfosToLoad = arrayListOf<PhotoUploadInfo2>()

                photoIds.forEach { id ->
                    var uploadInfo = viewModel.uploadInfos.firstOrNull {
                        it.photoId == id
                    }

                    if (uploadInfo == null) {
                        val photo = Photo(id = id)
                        val result = PhotoUploadResult(photo = photo)
                        uploadInfo = PhotoUploadInfo2(photoUploadResult = result)
                        uploadInfosToLoad.add(uploadInfo)
                        uploadInfos.add(uploadInfo)
                    } else {
                        uploadInfos.add(uploadInfo)
                    }
                }

                // The contents are replaced in place, so any holder of this list object, such as
                // the loading child's adapter, sees the new order.
                viewModel.uploadInfos.clear()
                viewModel.uploadInfos.addAll(uploadInfos)

                // Only the new placeholders are loaded; reused infos keep their current state.
                viewModel.loadUploadResults(uploadInfosToLoad)
            }
        }

        // set up navigation icon depending on whether the activity was launched for licensing
        if (!viewModel.isLicensing) {
            binding.toolbar.setNavigationIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_back))
            binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        } else {
            // In licensing, the menu item and the close icon both go to closeAndGoHome. Outside
            // it, the back icon only finishes the activity.
            binding.toolbar.inflateMenu(R.menu.licensing_upload)
            binding.toolbar.setNavigationIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_close))
            binding.toolbar.setOnMenuItemClickListener {
                closeAndGoHome()
                true
            }
            binding.toolbar.setNavigationOnClickListener { closeAndGoHome() }
        }

        // Fill the bottom bar
        with(binding.bottomBar.bottomTextView) {
            textSize = 16f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(context.getColor(R.color.text_color))
            setPadding(16.dipToPx(), 8.dipToPx(), 16.dipToPx(), 8.dipToPx())
            text = getString(
                when(!viewModel.isLicensing) {
                    true -> R.string.generic_just_success
                    else -> R.string.generic_all_done_thanks_for_licensing
                }
            )

            // In licensing, when the activity holds only a root fragment, the bottom text is
            // hidden.
            if (viewModel.isLicensing && activity?.isRootFragmentOnly() == true) {
                binding.bottomBar.bottomTextView.visibility = View.GONE
            }
        }

        // The button starts with quantity 0 and is disabled; nothing in this file enables it.
        binding.bottomBar.actionButton.text = resources.getQuantityString(
            R.plurals.generic_view_photos_on_profile, 0, ""
        )
        binding.bottomBar.actionButton.isEnabled = false

        // This runs only on first creation. After recreation the child fragment manager brings
        // back its own child, so no new one is built.
        if (savedInstanceState == null) {
            // Outside the licensing flow, show the upload message
            if (!viewModel.isLicensing) {
                Snackbars.makeIndefiniteIcon(
                    binding.snackbarLayout,
                    getString(R.string.generic_express_yourself)
                ).show()
            }

            // Set up fragment depending on the state of the uploads
            val licensingFragment = if (viewModel.allUploadsFinished()) {
                LicensingUploadedPhotoFragment.newInstance(null)
            } else {
                // set up UI depending on state of individual uploads
                LicensingLoadingStateFragment.newInstance(null)
            }

            childFragmentManager.addFragmentIfAbsent(
                R.id.root_licensing_fragment,
                licensingFragment,
                addToBackStack = false
            )
        }
    }

}
