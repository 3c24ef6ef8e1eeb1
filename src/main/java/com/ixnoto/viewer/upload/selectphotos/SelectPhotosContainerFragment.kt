/*
 * Hosts the photo-picking step of an upload: a toolbar with a Next button above one child picker
 * fragment. The child is either the add-from-library picker or SelectPhotosFragment, chosen by the
 * category argument. Selection state lives in the activity-scoped PhotoUploadViewModel2. Every
 * change on selectionSubject turns Next on only while photoItems is non-empty. Next sends the
 * picked URIs to UploadFormActivityV2 under request code 1100, and the result either finishes the
 * host activity or, on cancel while updating, clears the selection.
 */
package com.ixnoto.viewer.upload.selectphotos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.ToolbarBinding
import app.core.addFragmentIfAbsent
import app.update.BackPressHandler
import bindings.ToolbarWithContainerBinding
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.ixnoto.viewer.upload.selectphotos.library.AddFromLibraryContainerFragment
import analytics.FeedType
import com.ixnoto.viewer.R
import ui.applyCornerRadius

class SelectPhotosContainerFragment : BaseViewTrackingFragment(), BackPressHandler {

    /**
     * Lazy, so the argument is read once on first use; it is null when there are no arguments or
     * no category was stored.
     */
    private val category = lazy {
        arguments?.getString(categoryKey)
    }

    private val viewModel: PhotoUploadViewModel2 by activityViewModels()

    private lateinit var binding: ToolbarWithContainerBinding

    override fun getDefaultScreen(): FeedType {
        return if (viewModel.isLicensing) FeedType.LICENSING_UPLAOD else FeedType.UPLOAD
    }

    override fun handleBackPressed(): Boolean {
        // Pops only while more than one entry exists, so the bottom entry stays. Returning false
        // leaves the back press to the host.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1100 matches the request code used by the Next button. On success the form's data
        // becomes the host activity's result and the activity closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 1100) {
            activity?.run {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A null intent gives null here, which fails the == true check below, so a plain
            // cancel keeps the selection.
            val isUpdating = data?.getBooleanExtra(
                UploadFormActivityV2.KEY_IS_UPDATING,
                false
            )
            if (isUpdating == true) {
                // Deselect and drop every picked photo
                val iterable = viewModel.photoItems
                val iterator = iterable.iterator()
                // Removing through the iterator lets the list shrink while it is walked. Items
                // without a URI are removed without any deselect event.
                while (iterator.hasNext()) {
                    val uri = iterator.next().uri
                    if (uri != null) {
                        viewModel.selectionSubject.setValue(Pair(uri, false))
                    }
                    iterator.remove()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager adds the returned view itself.
        val view = inflater.inflate(
            R.layout.toolbar_with_container,
            container,
            false
        )
        val childContainerId: Int = R.id.child_container
        // Returns the root only when both child_container and toolbar exist. A missing container
        // throws here; a missing toolbar skips the let block and throws below. The root must be a
        // LinearLayoutCompat for the cast to succeed.
        if (view.findViewById<FrameLayout>(childContainerId) != null) {
            val toolbarId: Int = R.id.toolbar
            view.findViewById<View?>(toolbarId)?.let {
                this.binding = ToolbarWithContainerBinding(
                    view as LinearLayoutCompat,
                    ToolbarBinding.bind(it)
                )
                return binding.root
            }
        } else {
            val id: Int = R.id.child_container
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2: Int = R.id.toolbar
        val resourceName2 = view.resources.getResourceName(id2)
        throw NullPointerException("Missing required view with ID: $resourceName2")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        applyCornerRadius(ctx, binding.toolbar.cardView, 8.0f)
        // Starts disabled; the selectionSubject observer below is what turns it on.
        binding.toolbar.nextButton.isEnabled = false
        // After recreation the fragment manager restores the child itself, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            val selectionLimit = arguments?.getBoolean(selectionLimitKey, false) ?: false

            // Only the exact categoryValue string opens the library picker, which gets null
            // arguments. Any other or missing category opens SelectPhotosFragment, whose title is
            // formatted with 1 and 4 when licensing, or 1 and 3 otherwise.
            val childFragment: Fragment = if (category.value == categoryValue) {
                AddFromLibraryContainerFragment()
                    .apply { arguments = null }
            } else {
                SelectPhotosFragment.newInstance(
                    SelectPhotosFragment.makeArgs(
                        selectionLimit,
                        String.format(
                            getString(R.string.upload_collection_select_photos_title),
                            1,
                            if (viewModel.isLicensing) 4 else 3
                        )
                    )
                )
            }

            childFragmentManager.addFragmentIfAbsent(
                R.id.child_container,
                childFragment,
                true
            )
        }

        binding.toolbar.nextButton.setOnClickListener {
            // The form gets the picked photos
            val uris = ArrayList(viewModel.photoItems.mapNotNull { it.uri })
            startActivityForResult(Intent(requireContext(), UploadFormActivityV2::class.java)
                .putParcelableArrayListExtra(UploadFormActivityV2.KEY_URI_LIST, uris), 1100)
        }

        // The emitted value is ignored; the button state is recomputed from photoItems on each
        // emission.
        viewModel.selectionSubject.observe(viewLifecycleOwner) {
            binding.toolbar.nextButton.isEnabled = viewModel.photoItems.isNotEmpty()
        }
    }

    /**
     * Always one entry: only the key depends on licensing, and the value is searchQuery in both
     * cases.
     */
    override fun getEventExtras(): HashMap<String, Any> = hashMapOf<String, Any>(
        if (viewModel.isLicensing) "licensingSessionId" to viewModel.searchQuery
        else "uploadSessionId" to viewModel.searchQuery
    )

    /**
     * Three entries, plus a fourth, source, only in licensing mode.
     */
    override fun getEventParams(): HashMap<String, Any> = hashMapOf<String, Any>("view" to "GridView").apply {
        put("numberOfPhotos", viewModel.photoItems.size)
        put("photoIds", viewModel.getUploadedPhotoIds())
        if (viewModel.isLicensing) {
            put("source", "LicensingAIScan")
        }
    }

    companion object {

        @JvmField
        val selectionLimitKey =
            SelectPhotosContainerFragment::class.java.simpleName + ".KEY_SELECTION_LIMIT"

        @JvmField
        val categoryKey =
            SelectPhotosContainerFragment::class.java.simpleName + ".KEY_CATEGORY"

        /**
         * Private, so callers get it only through getCategoryValue and must pass it back unchanged
         * for the library picker to open.
         */
        private val categoryValue =
            SelectPhotosContainerFragment::class.java.simpleName + ".VALUE_CATEGORY"

        /** The category argument that opens the add-from-library picker. */
        @JvmStatic
        fun getCategoryValue(): String = categoryValue

        /**
         * selectionLimit is always stored, so onViewCreated's false default applies only when no
         * arguments were given at all.
         */
        fun makeArgs(selectionLimit: Boolean, category: String? = null): Bundle {
            return Bundle().apply {
                putBoolean(selectionLimitKey, selectionLimit)
                // Without a category the key is left out rather than stored as null.
                category?.let { putString(categoryKey, it) }
            }
        }

        /**
         * args may be null, which leaves no category and a selection limit of false.
         */
        fun newInstance(args: Bundle?): SelectPhotosContainerFragment {
            return SelectPhotosContainerFragment().also { it.arguments = args }
        }
    }
}
