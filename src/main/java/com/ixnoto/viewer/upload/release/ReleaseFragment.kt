/*
 * A screen in an upload flow where PDF model and property releases are attached to the photos
 * being uploaded. It shares PhotoUploadViewModel2 with the host activity for the upload list,
 * pending count and flow flags, and keeps its own ReleaseUploadViewModel, built from that list,
 * whose LiveData lists hold the current photo's model and property releases. onCreateView must run
 * before onViewCreated, which uses the binding to wire the carousel, the two release lists and the
 * observers. A chosen file comes back through onActivityResult, is appended to the matching
 * LiveData list and passed to fetchUploadedPhoto. onNextClicked then checks the releases, sends
 * model releases through updateModelRelease, or moves on to LicensingUploadDetailsFragment.
 */
package com.ixnoto.viewer.upload.release

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar as MessageBar
import app.binding.PhotoUploadBinding
import app.dispatch4.MenuClickListener
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.viewer.R
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.upload.DeferredAction
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView
import com.google.android.material.divider.MaterialDivider
import app.core.AppGlobals
import common.addItemWithId
import app.util.dipToPx
import decorations.SpacingItemDecoration
import dialogs.AlertDialogHelper
import app.billing.ListHolder
import app.gallery.detail.GalleryDetailAction
import app.feed.images.FileNameResolver
import ui.ServiceLocator
import android.view.Menu as ActionMenu
import app.ui.messages.Snackbars
import app.update.BackPressHandler
import sorting.PhotoOrderComparator
import app.upload.release.LicensingReleaseInfo
import app.upload.release.PhotoReleaseAdapter
import app.upload.release.PhotoReleaseAdapter2
import app.upload.release.ReleaseActionHandler
import app.upload.release.ReleaseFragmentAction
import app.upload.release.ReleaseFragmentCallback
import app.upload.release.ReleaseFragmentClickListener
import app.upload.release.ReleaseUploadViewModel
import views.ViewFinder
import androidx.lifecycle.ViewModelProvider as ScopedViewModelProvider
import app.xmp.XmpSchemaRegistry
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements BackPressHandler, so a true result from onBackPressed consumes the back press and
 * false leaves it to the host.
 */
class ReleaseFragment : BaseViewTrackingFragment(), BackPressHandler {
    companion object {
        @JvmStatic
        fun newInstance(): ReleaseFragment {
            val releaseFragment = ReleaseFragment()

            return releaseFragment
        }
    }

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReleaseUploadViewModel
    /**
     * Drives binding.topList. It starts with an empty list and is filled by the callbacks
     * registered in onViewCreated.
     */
    lateinit var modelReleaseAdapter: PhotoReleaseAdapter
    /**
     * Drives binding.bottomList and, like the top adapter, starts empty.
     */
    lateinit var propertyReleaseAdapter: PhotoReleaseAdapter2
    /**
     * Holds the file-type error message from onActivityResult so onNextClicked can dismiss it.
     */
    var snackbar: MessageBar? = null
    /**
     * Keeps the release tip from onViewCreated so onNextClicked can dismiss it.
     */
    var photoTipSnackbar: MessageBar? = null
    /**
     * Keeps the prompt shown by onNextClicked so a later back press or Next click can dismiss it.
     */
    var releaseSnackbar: MessageBar? = null

    /**
     * Set only when onCreateView finds every required view; otherwise onCreateView throws before
     * assigning it.
     */
    lateinit var binding: PhotoUploadBinding
    /**
     * Scoped to the activity, so this fragment sees the same upload list and counters as the other
     * fragments hosted there.
     */
    val uploadViewModel: PhotoUploadViewModel2 by activityViewModels()

    /**
     * The open release prompt is dismissed first in every case. After that, a running load blocks
     * leaving the screen and shows a message. A flow opened from the bridge asks for confirmation
     * through a dialog. Otherwise false is returned and default back handling runs.
     */
    override fun onBackPressed(): Boolean {
        releaseSnackbar?.dismiss()
        if (viewModel.isLoading.value == true) {
            val snackbar = Snackbars.makeFromResource(binding.coordinatorLayout, R.string.cannot_upload_without_model_release, -1)
            snackbar.show()
            return true
        }
        if (uploadViewModel.isFromBridge) {
            val title = requireContext().getString(R.string.discard_upload)
            val message = requireContext().getString(R.string.discard_upload_message)
            AlertDialogHelper.show(
                context = requireContext(),
                title = title,
                message = message,
                positiveButtonListener = ReleaseFragmentAction(this, 3)
            )
            return true
        }
        return false
    }

    /**
     * Any result other than RESULT_OK, including a cancelled picker, is ignored and leaves the
     * lists unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return

        var releaseType: ReleaseType

        // Request code 2 picks a property release, everything else a model release
        when (requestCode) {
            1 -> releaseType = ReleaseType.MODEL
            2 -> releaseType = ReleaseType.PROPERTY
            else -> releaseType = ReleaseType.MODEL
        }
        // A result with no Intent or no Uri returns silently, with no error message.
        val uri = data?.data ?: return
        val fileName = FileNameResolver.getDisplayName(requireContext(), uri)
        // Only a file whose display name ends in ".pdf", in any letter case, is accepted. A null
        // name or any other extension shows the error snackbar instead.
        if (fileName != null && fileName.endsWith(".pdf", ignoreCase = true)) {
            (binding.refreshHolder.second as AppCompatButton).isEnabled = false
            // The release is tied to the photo currently selected in the carousel, not to the
            // photo open when the picker was launched.
            val info = LicensingReleaseInfo(viewModel.curPhotoUploadItem.photoId, uri, fileName, releaseType)
            if (releaseType == ReleaseType.MODEL) {
                // A new list is built instead of mutating the current one, so observers get a
                // fresh instance. For example, a list holding one release becomes a new list of
                // two.
                val model = viewModel.uploadProgressLiveData.value
                if (model.isNullOrEmpty()) {
                    viewModel.uploadProgressLiveData.value = listOf(info)
                } else {
                    viewModel.uploadProgressLiveData.value = ArrayList(model).apply { add(info) }
                }
            } else if (releaseType == ReleaseType.PROPERTY) {
                val value = viewModel.releaseStateLiveData.value
                if (value.isNullOrEmpty()) {
                    viewModel.releaseStateLiveData.value = listOf(info)
                } else {
                    viewModel.releaseStateLiveData.value = ArrayList(value).apply { add(info) }
                }
            }
            // isLoading is set to true here, and while it stays true onBackPressed refuses to
            // leave the screen.
            viewModel.fetchUploadedPhoto(requireContext(), info)
            viewModel.isLoading.value = true
        } else {
            snackbar = Snackbars.showWithDefaults(binding.coordinatorLayout, getString(R.string.release_file_error), R.drawable.svg_toast_check)
            snackbar?.show()
        }
    }

    /**
     * Views are looked up one by one in a fixed order. missingId always holds the ID last tried,
     * so the exception names the first view that was not found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_photo_upload, container, false)
        var missingId = 2131361904
        // Every required child must be present; the first missing one aborts the binding
        bind@ do {
            missingId = 2131361904
            val headerView = ViewFinder.findChildView(view, missingId) ?: break@bind
            missingId = 2131361905
            val dividerView = ViewFinder.findChildView(view, missingId) ?: break@bind
            missingId = 2131361906
            // Some lookups only check that the view exists and is of the expected type; their
            // result is not kept in the binding.
            ViewFinder.findChildView(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362017
            ViewFinder.findChildView(view, missingId) ?: break@bind
            missingId = 2131362042
            val refreshView = ViewFinder.findChildView(view, missingId) ?: break@bind
            // The holder's first, second and third values are later cast to ConstraintLayout,
            // AppCompatButton and DiscoverabilityAllPhotoView, so the bound view must supply those
            // types.
            val refreshHolder = XmpSchemaRegistry.bind(refreshView)
            missingId = 2131362930
            ViewFinder.findChildView(view, missingId) as MaterialDivider? ?: break@bind
            missingId = 2131362931
            ViewFinder.findChildView(view, missingId) as ImageView? ?: break@bind
            missingId = 2131362932
            ViewFinder.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = 2131362933
            val topListGroup = ViewFinder.findChildView(view, missingId) as Group? ?: break@bind
            missingId = 2131362935
            val topList = ViewFinder.findChildView(view, missingId) as RecyclerView? ?: break@bind
            missingId = 2131362939
            val topListTitle = ViewFinder.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = 2131363226
            ViewFinder.findChildView(view, missingId) as MaterialDivider? ?: break@bind
            missingId = 2131363227
            ViewFinder.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = 2131363228
            val bottomListGroup = ViewFinder.findChildView(view, missingId) as Group? ?: break@bind
            missingId = 2131363230
            val bottomList = ViewFinder.findChildView(view, missingId) as RecyclerView? ?: break@bind
            missingId = 2131363232
            val bottomListTitle = ViewFinder.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = 2131363359
            val carousel = ViewFinder.findChildView(view, missingId) as PhotoUploadCarouselView? ?: break@bind
            missingId = 2131363634
            ViewFinder.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = 2131363635
            ViewFinder.findChildView(view, missingId) as ImageView? ?: break@bind
            missingId = 2131363636
            ViewFinder.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = 2131363741
            val toolbar = ViewFinder.findChildView(view, missingId) as Toolbar? ?: break@bind
            missingId = 2131363838
            val coordinatorLayout = ViewFinder.findChildView(view, missingId) as CoordinatorLayout? ?: break@bind
            // The layout root must be a RelativeLayout; any other root type throws
            // ClassCastException.
            val root = view as RelativeLayout
            binding = PhotoUploadBinding(
                root, headerView, dividerView, refreshHolder, topListGroup,
                topList, topListTitle, bottomListGroup, bottomList, bottomListTitle,
                carousel, toolbar, coordinatorLayout
            )
            return root
        } while (false)
        // Reached only through a break, and reports the resource name of the view that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ServiceLocator.applyElevation(requireContext(), binding.toolbar, 8F)
        ServiceLocator.applyElevation(requireContext(), binding.refreshHolder.first as ConstraintLayout, 8F)

        // The ViewModel is scoped to this fragment. ListHolder is used as the factory only when no
        // instance exists yet, so a recreated view keeps the earlier state.
        viewModel = ScopedViewModelProvider(this, ListHolder(uploadViewModel.uploadInfos)).get(ReleaseUploadViewModel::class.java)

        // The step title's two format arguments are filled with 2 and 4.
        binding.toolbar.title = getString(R.string.upload_step).format(2, 4)
        binding.toolbar.setOnMenuItemClickListener(DispatchingCallback(25, this))
        binding.toolbar.setNavigationOnClickListener(ReleaseFragmentClickListener(this, 3))

        modelReleaseAdapter = PhotoReleaseAdapter(ArrayList(), ReleaseFragmentCallback(this, 0), ReleaseActionHandler(this, 0))
        binding.topList.adapter = modelReleaseAdapter
        binding.topList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Only the model release list gets item spacing; the property list has no decoration.
        binding.topList.addItemDecoration(SpacingItemDecoration(8.dipToPx(), 0, 0, 12, false))
        // A change duration of zero makes rebound rows redraw in place without the change
        // cross-fade.
        binding.topList.itemAnimator?.changeDuration = 0

        propertyReleaseAdapter = PhotoReleaseAdapter2(ArrayList(), ReleaseFragmentCallback(this, 8), ReleaseActionHandler(this, 1))
        binding.bottomList.adapter = propertyReleaseAdapter
        binding.bottomList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.bottomList.itemAnimator?.changeDuration = 0

        // The sort is in place on the shared list, so every user of uploadViewModel.uploadInfos
        // sees the new order, and the carousel and the index below depend on it.
        if (uploadViewModel.uploadInfos.size > 1) {
            uploadViewModel.uploadInfos.sortWith(PhotoOrderComparator(7))
        }
        val carousel = binding.carousel

        carousel.setTitle(getString(R.string.upload_a_photo_title))
        carousel.setDescription(getString(R.string.upload_a_photo_tips))
        carousel.setLicensingFlow(uploadViewModel.isLicensing)
        carousel.hideRelease = false
        carousel.onCurPositionChangedListener = ReleaseFragmentCallback(this, 7)

        // The pending count is used as an index into the sorted list, so it must be smaller than
        // the list size or this throws IndexOutOfBoundsException.
        viewModel.curPhotoUploadItem = uploadViewModel.uploadInfos[uploadViewModel.pendingCount]
        // The scan stops at the first photo that passed the human check and has no active model
        // release. It breaks there whether or not the tip was shown.
        for (item in uploadViewModel.uploadInfos) {
            if (item.isHumanAiPassed() && item.hasNoActiveModelRelease()) {
                // The tip is shown only once per upload flow, slightly delayed
                if (uploadViewModel.showReleaseTip) {
                    uploadViewModel.showReleaseTip = false
                    val tipSnackbar = Snackbars.showWithDefaults(binding.coordinatorLayout, getString(R.string.select_model_release_tip), R.drawable.lightbulb, 3)
                    photoTipSnackbar = tipSnackbar
                    AppGlobals.getMainHandler().postDelayed(DeferredAction(13, tipSnackbar), 200)
                }
                break
            }
        }

        carousel.setDataAndSelect(uploadViewModel.uploadInfos, viewModel.curPhotoUploadItem)
        // A null release list on the current item becomes an empty ArrayList, so the isNullOrEmpty
        // checks in onActivityResult take the listOf branch.
        viewModel.uploadProgressLiveData.value = viewModel.curPhotoUploadItem.modelReleases ?: ArrayList<LicensingReleaseInfo>()
        viewModel.releaseStateLiveData.value = viewModel.curPhotoUploadItem.propertyReleases ?: ArrayList<LicensingReleaseInfo>()

        (binding.refreshHolder.second as AppCompatButton).setOnClickListener(ReleaseFragmentClickListener(this, 0))
        binding.headerView.setOnClickListener(ReleaseFragmentClickListener(this, 1))
        binding.dividerView.setOnClickListener(ReleaseFragmentClickListener(this, 2))
        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed, while the ViewModels outlive the view.
        uploadViewModel.viewModelLiveDataL.observe(viewLifecycleOwner) { ReleaseFragmentCallback(this, 9).invoke(it) }
        viewModel.uploadProgressLiveData.observe(viewLifecycleOwner) { ReleaseFragmentCallback(this, 10).invoke(it) }
        viewModel.releaseStateLiveData.observe(viewLifecycleOwner) { ReleaseFragmentCallback(this, 1).invoke(it) }
        viewModel.releaseInfoLiveData.observe(viewLifecycleOwner) { ReleaseFragmentCallback(this, 2).invoke(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { ReleaseFragmentCallback(this, 3).invoke(it) }
        uploadViewModel.removedUploadsSubject.observe(viewLifecycleOwner) { ReleaseFragmentCallback(this, 4).invoke(it) }
        uploadViewModel.countSubject.observe(viewLifecycleOwner) { ReleaseFragmentCallback(this, 5).invoke(it) }

        (binding.refreshHolder.third as DiscoverabilityAllPhotoView).setPhotoNum(uploadViewModel.uploadInfos.size)
        (binding.refreshHolder.third as DiscoverabilityAllPhotoView).updateProgress(uploadViewModel.countSubject.value ?: 0)
        uploadViewModel.countSubject.value = uploadViewModel.countPendingPhotos()

        (binding.refreshHolder.second as AppCompatButton).text = getString(R.string.done)
    }

    /**
     * Analytics extras carry only the licensing session ID.
     */
    override fun getEventExtras(): HashMap<String, Any>? {
        val hashMap = HashMap<String, Any>()
        hashMap["licensingSessionId"] = uploadViewModel.licensingSessionId
        return hashMap
    }

    /**
     * Photos without an upload result are left out of photoIds but still counted. For example,
     * with three uploads and one not yet uploaded, numberOfPhotos is 3 and photoIds has two
     * entries.
     */
    override fun getEventParams(): HashMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        hashMap["source"] = if (uploadViewModel.isFromBridge) "LicensingBridge" else "LicensingAIScan"
        hashMap["view"] = "GridView"
        hashMap["numberOfPhotos"] = uploadViewModel.uploadInfos.size
        val photoIds = uploadViewModel.uploadInfos.mapNotNull { it.photoUploadResult?.photo?.id }
        hashMap["photoIds"] = photoIds
        return hashMap
    }

    /**
     * Three outcomes are checked in order: a model release with an unset gender, age or ethnicity
     * stops and prompts; otherwise any model release triggers updateModelRelease; otherwise the
     * details step is shown.
     */
    fun onNextClicked() {
        photoTipSnackbar?.dismiss()
        snackbar?.dismiss()

        // Every photo's releases are checked, not just the current one. A single release with any
        // UNKNOWN__ field makes the list selectable and rebinds it all.
        for (info in uploadViewModel.uploadInfos) {
            info.modelReleases
                ?.firstOrNull {
                    it.gender == ReleaseGenderType.UNKNOWN__
                            || it.age == ReleaseAgeType.UNKNOWN__
                            || it.ethnicity == ReleaseEthnicityType.UNKNOWN__
                }
                ?.let {
                    modelReleaseAdapter.selectable = true
                    modelReleaseAdapter.notifyDataSetChanged()
                    releaseSnackbar = Snackbars.showWithIcon(binding.coordinatorLayout, getString(R.string.release_select_tips))
                    releaseSnackbar?.show()
                    return
                }
        }
        // Reached only when no release has an unset field. The Done button stays disabled until
        // the callback passed to updateModelRelease handles the result.
        uploadViewModel.uploadInfos
            .firstOrNull { !it.modelReleases.isNullOrEmpty() }
            ?.let {
                releaseSnackbar?.dismiss()
                (binding.refreshHolder.second as AppCompatButton).isEnabled = false
                val listener = ReleaseFragmentCallback(this, 6)
                viewModel.updateModelRelease(uploadViewModel.uploadInfos, listener)
                return
            }
        // With no model releases at all, the flow moves on, but only when the host is
        // UploadFlowActivity; any other host does nothing.
        val activity = getActivity()
        if (activity is UploadFlowActivity) {
            activity.showFragment(LicensingUploadDetailsFragment())
        }
    }

    /**
     * The menu items use their string resource IDs as item IDs, which lets the click listener
     * match them by itemId.
     */
    fun showItemMenu(anchor: View, info: LicensingReleaseInfo) {
        XmpSchemaRegistry(requireContext(), anchor).apply {
            (first as ActionMenu).apply {
                addItemWithId(R.string.import_from_device)
                addItemWithId(R.string.cancel)
            }
            // Import from device picks a file of the release's type again; cancel asks to discard it.
            third = MenuClickListener { item ->
                when (item.itemId) {
                    // Importing again reuses the click listener codes given to the header and
                    // divider views: 2 for a property release and 1 otherwise.
                    R.string.import_from_device -> ReleaseFragmentClickListener(this@ReleaseFragment, if (info.type == ReleaseType.PROPERTY) 2 else 1).onClick(anchor)
                    R.string.cancel -> showDiscardDialog(info)
                    else -> return@MenuClickListener false
                }
                true
            }
            showMenuPopup()
        }
    }

    /**
     * Asks for confirmation before acting on a release. The positive action gets both this
     * fragment and the chosen release.
     */
    fun showDiscardDialog(info: LicensingReleaseInfo) {
        AlertDialogHelper.show(
            context = requireContext(),
            title = getString(R.string.discard_release),
            message = getString(R.string.discard_release_message),
            positiveButtonListener = GalleryDetailAction(2, this, info)
        )
    }
}
