/*
 * Bottom sheet dialog that inflates its layout, confirms that a fixed chain of child views exists,
 * and keeps the root, button, image, two shapeable images and radio group in binding.
 * onViewCreated reads a preview URL and a photo id from the arguments and loads the URL into both
 * shapeable images. It then attaches listeners to the radio group and the button. Finally it asks
 * the view model to load the photo and observes the view model's live data for as long as the view
 * exists. The fragment framework calls onCreateView first, and onViewCreated depends on that call
 * having set binding.
 */
package com.ixnoto.core.utils

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.DispatchHolder
import app.feed.images.ShareSelectorListener
import app.gallery.FunctionObserver
import app.viewer.callbacks.CallbackDispatcher
import app.feed.images.ItemViewModel
import androidx.fragment.app.viewModels
import com.ixnoto.viewer.upload.UploadItemClickListener
import app.util.CommonHelpers
import com.google.android.material.imageview.ShapeableImageView
import bindings.GalleryHeaderBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController
import views.ViewFinder
import window.FragmentRunnable

class ShareSelectorBottomSheet : EllipseSheetController() {

    lateinit var binding: GalleryHeaderBinding
    @JvmField
    val viewModel: Lazy<ItemViewModel> = viewModels<ItemViewModel>()
    @JvmField
    var previewBitmap: Bitmap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558841, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362393
        // Views that are looked up only inside if conditions must exist, but their references are
        // not kept.
        if ((ViewFinder.findChildViewById(view, 2131362393) as TextView?) != null) {
            missingId = 2131362667
            val closeView = ViewFinder.findChildViewById(view, 2131362667)
            if (closeView != null) {
                val closeIcon = closeView as ImageView
                missingId = 2131363071
                val button = ViewFinder.findChildViewById(view, 2131363071) as AppCompatButton?
                if (button != null) {
                    // missingId is written before each lookup, so the error names the first absent
                    // view. For example, if every view up to the radio group is found but the
                    // radio group is not, the error names 2131363488.
                    missingId = 2131363194
                    if ((ViewFinder.findChildViewById(view, 2131363194) as ConstraintLayout?) != null) {
                        missingId = 2131363195
                        val image = ViewFinder.findChildViewById(view, 2131363195) as ImageView?
                        if (image != null) {
                            missingId = 2131363478
                            if ((ViewFinder.findChildViewById(view, 2131363478) as TextView?) != null) {
                                missingId = 2131363479
                                val primary =
                                    ViewFinder.findChildViewById(view, 2131363479) as ShapeableImageView?
                                if (primary != null) {
                                    missingId = 2131363480
                                    if ((ViewFinder.findChildViewById(view, 2131363480) as RadioButton?) != null) {
                                        missingId = 2131363481
                                        if ((ViewFinder.findChildViewById(view, 2131363481) as TextView?) != null) {
                                            missingId = 2131363484
                                            if ((ViewFinder.findChildViewById(view, 2131363484) as TextView?) != null) {
                                                missingId = 2131363485
                                                val secondary =
                                                    ViewFinder.findChildViewById(view, 2131363485) as ShapeableImageView?
                                                if (secondary != null) {
                                                    missingId = 2131363486
                                                    if ((ViewFinder.findChildViewById(view, 2131363486) as RadioButton?) != null) {
                                                        missingId = 2131363487
                                                        if ((ViewFinder.findChildViewById(view, 2131363487) as TextView?) != null) {
                                                            missingId = 2131363488
                                                            val radioGroup =
                                                                ViewFinder.findChildViewById(view, 2131363488) as RadioGroup?
                                                            if (radioGroup != null) {
                                                                // The root must be a ConstraintLayout, or this cast
                                                                // throws ClassCastException.
                                                                val layout = view as ConstraintLayout
                                                                // Only six views and the value 13 are stored here.
                                                                // The text views, radio buttons, close view and
                                                                // inner ConstraintLayout served only as presence
                                                                // checks.
                                                                binding = GalleryHeaderBinding(
                                                                    layout, button,
                                                                    image, primary, secondary, radioGroup, 13
                                                                )
                                                                return layout
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and getResourceName turns the id into
        // its name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null if there are no arguments or the key is absent.
        val previewUrl = arguments?.getString(PHOTO_PREVIEW_URL_ARG)
        // getInt returns 0 for a missing key, so -1 arises only when arguments is null. No
        // arguments gives -1, and arguments without the key give 0.
        val photoId: Int = arguments?.getInt(PHOTO_ID_ARG) ?: -1

        val root = binding.root as ConstraintLayout
        root.post(FragmentRunnable(root, 2))

        // Both shapeable images load the same URL. A null URL is passed on as it is, while the
        // radio group listener below gets an empty string in its place.
        DispatchHolder.getInstance().loadWithOptions(
            previewUrl,
            binding.primary as ShapeableImageView,
            2131099923
        )

        DispatchHolder.getInstance().loadWithOptions(
            previewUrl,
            binding.secondary as ShapeableImageView,
            2131099923
        )

        (binding.radioGroup as RadioGroup).setOnCheckedChangeListener(
            ShareSelectorListener(
                this,
                previewUrl ?: "",
                0
            )
        )

        (binding.button as AppCompatButton).setOnClickListener(UploadItemClickListener(this, photoId, 1))

        // The load is requested before observing starts, and photoId may be -1 or 0 from the
        // defaults above.
        viewModel.value.loadItem(photoId, "photo", null, null)
        val liveData = viewModel.value.liveData
        // Using viewLifecycleOwner ties the observer to the view, so the observer is removed when
        // the view is destroyed even if the fragment lives on.
        val owner = viewLifecycleOwner
        val callback = CallbackDispatcher(7, this)
        liveData.observe(owner, FunctionObserver(callback))
    }

    companion object {
        /**
         * Argument keys are built by joining the class name and a suffix, and callers must put
         * their values under these same strings.
         */
        val PHOTO_ID_ARG: String = CommonHelpers.concat("ShareSelectorBottomSheet", ".PHOTO_ID_ARG")
        val PHOTO_PREVIEW_URL_ARG: String =
            CommonHelpers.concat("ShareSelectorBottomSheet", ".PHOTO_PREVIEW_URL_ARG")
    }
}
