/*
 * Shows a grid of the uploads still in progress, using the activity-scoped PhotoUploadViewModel2
 * that its parent LicensingBridgeFragment also uses. onViewCreated sizes the columns, wires retry
 * and error actions back into the view model, and refreshes the whole grid each time
 * updatedUploadsSubject emits. showUploadedPhotos swaps this fragment for the uploaded-photos view
 * in the parent's container once every upload is done.
 */
package com.ixnoto.viewer.upload.licensingbridge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.GridLayoutManager
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadAdapter
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import databinding.LicensingLoadingBinding
import decorations.SpacingItemDecoration
import app.util.DensityUtils as DisplayUtils
import androidx.lifecycle.Observer

class LicensingLoadingStateFragment : BaseViewBindingFragment<LicensingLoadingBinding>() {

    /**
     * Shared with the parent through the activity scope, so the grid shows the list the parent
     * rebuilt.
     */
    val viewModel: PhotoUploadViewModel2 by activityViewModels()

    private lateinit var photoUploadAdapter: PhotoUploadAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LicensingLoadingBinding {
        return LicensingLoadingBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Creates a new instance of [LicensingLoadingStateFragment]
         * and handles the passing of arguments to it through a [Bundle].
         */
        @JvmStatic
        fun newInstance(args: Bundle?): LicensingLoadingStateFragment {
            return LicensingLoadingStateFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Once all uploads have finished, replaces this fragment in the parent
     * [LicensingBridgeFragment] with a [LicensingUploadedPhotoFragment].
     */
    fun showUploadedPhotos() {
        // Does nothing while any upload is unfinished. The cast assumes the parent is
        // LicensingBridgeFragment and throws ClassCastException otherwise.
        if (viewModel.allUploadsFinished()) {
            val fragment = LicensingUploadedPhotoFragment.newInstance(null)
            (parentFragment as LicensingBridgeFragment).childFragmentManager.commit {
                replace(R.id.root_licensing_fragment, fragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val columnCount = context.resources.getInteger(R.integer.sb__uploads_num_cols)
        // Integer division of the screen width, minus the gaps between columns and the side
        // padding. For example, 1080 px with 3 columns, 8 px spacing and 16 px padding gives (1080
        // - 16 - 32) / 3 = 344.
        val columnWidth = (
                (DisplayUtils.getScreenWidth(context) -
                        ((columnCount - 1) * context.resources.getDimensionPixelSize(R.dimen.thumbnail_spacing)) -
                        (2 * context.resources.getDimensionPixelSize(R.dimen.main_padding))) /
                        columnCount
        )

        photoUploadAdapter = PhotoUploadAdapter(columnWidth).apply {
            hideDiscoverability = true
            licensingFlow = viewModel.isLicensing
            // Retry passes a fresh context and the tapped info to the view model.
            onRetryClickListener = { uploadInfo: PhotoUploadInfo2 ->
                viewModel.retryUpload(requireContext(), uploadInfo)
            }
            onErrorClickListener = {
                    photoUploadInfo: PhotoUploadInfo2, action: PhotoUploadAdapter.PhotoErrorAction ->
                when (action) {
                    // Both actions cancel only the tapped upload, then redraw the whole grid. The
                    // qualifier names the fragment's view model inside the adapter's apply block.
                    PhotoUploadAdapter.PhotoErrorAction.FIX_NOW,
                    PhotoUploadAdapter.PhotoErrorAction.REMOVE_UPLOAD -> {
                        this@LicensingLoadingStateFragment.viewModel.cancelUploads(setOf(photoUploadInfo))
                        notifyDataSetChanged()
                    }
                    // Editing tags is not expected in this flow, so this action throws
                    // IllegalStateException.
                    PhotoUploadAdapter.PhotoErrorAction.EDIT_TAGS ->
                        throw IllegalStateException("Expected instant upload to be turned off.")
                }
            }
        }
        binding.recyclerView.apply {
            adapter = photoUploadAdapter
            layoutManager = GridLayoutManager(
                context, context.resources.getInteger(R.integer.sb__uploads_num_cols)
            )
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimension(R.dimen.thumbnail_spacing).toInt(),
                    resources.getDimension(R.dimen.thumbnail_spacing).toInt(),
                    0, 0
                )
            )
            // Change animations get zero duration, so the frequent full refreshes do not
            // cross-fade the thumbnails.
            itemAnimator?.changeDuration = 0
        }

        // The observer is bound to the view lifecycle. Each emission points the adapter back at
        // the shared list and redraws every item.
        viewModel.updatedUploadsSubject.observe(
            viewLifecycleOwner,
            Observer {
                photoUploadAdapter.photos = viewModel.uploadInfos

                photoUploadAdapter.notifyDataSetChanged()
            }
        )
        // Fills the grid right away, without waiting for the first emission.
        photoUploadAdapter.photos = viewModel.uploadInfos
        photoUploadAdapter.notifyDataSetChanged()
    }
}
