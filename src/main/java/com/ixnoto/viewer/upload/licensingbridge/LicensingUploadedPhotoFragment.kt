/*
 * Shows the uploaded photos as a licensing grid inside a LicensingBridgeFragment parent and
 * reports analytics for that screen. It borrows the parent's bottom button and terms link and
 * points them at QualityViewModel, which is shared through the parent. Once the view is created,
 * the grid adapter is seeded from that model and the grid is sized from a column count resource.
 * The screen pops itself when the model's count reaches zero. The isDestroyed flag set in
 * onViewCreated picks which screen name, session key and parameters the tracking overrides return.
 */
package com.ixnoto.viewer.upload.licensingbridge

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.LicensingUploadedPhotoBinding
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import decorations.SpacingItemDecoration
import licensing.LicensingPhotoAdapter
import app.upload.quality.PhotoSpanSizeLookup
import app.upload.quality.QualityViewModel
import app.upload.quality.QualityViewModelFactory
import analytics.FeedType
import com.ixnoto.viewer.R
import app.util.screenWidth

class LicensingUploadedPhotoFragment() : BaseViewTrackingFragment() {
    val uploadViewModel by activityViewModels<PhotoUploadViewModel2>()
    /**
     * Owned by the parent fragment, so sibling children under it share one instance; the factory
     * gets a new ArrayList copy of uploadInfos taken when the model is first built.
     */
    val licensingViewModel by viewModels<QualityViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { QualityViewModelFactory(ArrayList(uploadViewModel.uploadInfos), uploadViewModel.isLicensing) }
    )

    lateinit var binding: LicensingUploadedPhotoBinding
    /**
     * Comes from the parent's bottom bar, so it stays null when the parent is not a
     * LicensingBridgeFragment.
     */
    var bottomButton: AppCompatButton? = null

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?): LicensingUploadedPhotoFragment {
            val fragment = LicensingUploadedPhotoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated; licensingAdapter and onConfigurationChanged throw if they read it
     * before then.
     */
    lateinit var photoAdapter: LicensingPhotoAdapter

    /** The grid's adapter under the name the bridge reads it. */
    val licensingAdapter: LicensingPhotoAdapter get() = photoAdapter
    
    /**
     * Relies on binding and photoAdapter already being set. It re-reads the column count for the
     * new configuration and resizes the cells to match.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        with(binding.recycler) {
            (layoutManager as GridLayoutManager).apply {
                spanCount = resources.getInteger(R.integer.upload_quality_column_width)
            }
            photoAdapter.run {
                // Cell width is the screen width minus (columns − 1) triple margins and two single
                // margins, divided by the column count with integer division. For example, 1080
                // px, 3 columns, 24 px and 8 px give (1080 − 48 − 16) / 3 = 338.
                itemSize = (context.screenWidth() - ((context.resources.getInteger(R.integer.upload_quality_column_width) - 1) * context.resources.getDimensionPixelSize(R.dimen.triple_triple_margin)) - (context.resources.getDimensionPixelSize(R.dimen.single_single_margin) * 2)) / context.resources.getInteger(R.integer.upload_quality_column_width)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LicensingUploadedPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(parentFragment as? LicensingBridgeFragment) {
            bottomButton = this?.binding?.bottomBar?.bottomButton
        }
        // Only set to true here and never cleared in this class; the three tracking overrides
        // branch on it.
        if (!uploadViewModel.isLicensing) {
            uploadViewModel.isDestroyed = true
        }
        bottomButton?.setOnClickListener {
            licensingViewModel.onLicenseClicked(requireActivity(), false)
        }
        val termsAndConditionsLink = with(parentFragment as? LicensingBridgeFragment) {
            this?.binding?.bottomBar?.bottomTextView
        }
        termsAndConditionsLink?.let {
            it.setOnClickListener {
                licensingViewModel.openTOS(requireContext())
            }
            it.setTextColor(it.context.getColor(R.color.blue1))
        }
        // When the shared model's count drops to zero, there is nothing left to show, so this
        // screen leaves the back stack.
        licensingViewModel.count.observe(viewLifecycleOwner) {
            if (it == 0) {
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
        val spanSizeLookup = PhotoSpanSizeLookup(this)
        val adapter = LicensingPhotoAdapter(requireContext()).apply {
            enabled = uploadViewModel.isLicensing
            listener = { photo ->
                val args = Bundle().apply {
                    // Passes the photo's position in uploadInfos; indexOf gives -1 when the photo
                    // is not in that list.
                    putInt(LicensingPhotoDetailFragment.KEY_PHOTOS_INFO, uploadViewModel.uploadInfos.indexOf(photo))
                }
                NavHostFragment.findNavController(this@LicensingUploadedPhotoFragment).navigate(
                    R.id.LicensingPhotoDetailFragment, args
                )
            }
        }
        photoAdapter = adapter
        // Photos and the selected count are read once here, so later model changes reach the grid
        // only through other updates.
        adapter.run {
            photos = licensingViewModel.photos
            count = licensingViewModel.selectedPhotos.size
            notifyDataSetChanged()
        }
        binding.run {
            recycler.adapter = photoAdapter
            recycler.layoutManager =
                GridLayoutManager(
                    recycler.context,
                    recycler.resources.getInteger(R.integer.upload_quality_column_width)
                )
                    .apply {
                        this.spanSizeLookup = spanSizeLookup
                    }
            // Adds triple-margin spacing on the first two sides and zero on the other two.
            recycler.addItemDecoration(
                SpacingItemDecoration(
                    recycler.resources.getDimension(R.dimen.triple_triple_margin).toInt(),
                    recycler.resources.getDimension(R.dimen.triple_triple_margin).toInt(),
                    0,
                    0
                )
            )
        }
    }

    override fun getDefaultScreen(): FeedType {
        return if (uploadViewModel.isDestroyed) FeedType.LICENCING_BRIDGE else FeedType.LICENSING_SCAN
    }

    override fun getEventExtras(): HashMap<String, Any> {
        val extras = HashMap<String, Any>()
        if (uploadViewModel.isDestroyed) {
            extras["uploadSessionId"] = uploadViewModel.uploadId
        } else {
            extras["licensingSessionId"] = uploadViewModel.uploadId
        }
        return extras
    }

    override fun getEventParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        if (uploadViewModel.isDestroyed) {
            // Suggested ids are the great photos' ids followed by the good photos' ids; entries
            // without an uploaded photo id are dropped.
            params["numberOfUploads"] = licensingViewModel.photoInfos.size
            params["aiSuggestedPhotoIds"] =
                licensingViewModel.greatPhotos.mapNotNull { it.photoUploadResult?.photo?.id } +
                        licensingViewModel.goodPhotos.mapNotNull { it.photoUploadResult?.photo?.id }
        } else {
            params["source"] = "LicensingAIScan"
            params["view"] = "GridView"
            params["numberOfPhotos"] = licensingViewModel.photoInfos.size
            // Ids come from every photoInfo that has an uploaded photo id; the others are skipped.
            params["photoIds"] = licensingViewModel.photoInfos.mapNotNull { it.photoUploadResult?.photo?.id }
        }
        return params
    }
}
