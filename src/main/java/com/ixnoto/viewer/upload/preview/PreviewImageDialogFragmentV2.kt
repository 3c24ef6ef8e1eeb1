/*
 * Shows a dialog that pages through upload images, either a list of URIs with an error flag for
 * each or a single image URL, read from a Bundle that makeArgs builds and newInstance attaches.
 * onCreateView inflates the layout and looks up the image view and the pager by id, throwing a
 * NullPointerException that names the first id it cannot find. onViewCreated then reads the
 * arguments, wires the two click listeners, sizes and centres the pager, and installs its adapter
 * at the requested page. When the dialog is dismissed, the page the user ended on is copied back
 * into the hosting upload form's pager.
 */
package com.ixnoto.viewer.upload.preview

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.callbacks.CallbackAdapter
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.ixnoto.components.views.LayoutViews
import app.core.AppGlobals
import app.util.dipToPx
import app.util.DensityUtils
import navigation.ActivityNavigator
import app.upload.preview.FragmentDismissClickListener as PreviewClickListener
import app.upload.preview.PreviewImagePagerAdapter as PreviewPagerAdapter
import kotlin.math.roundToInt

class PreviewImageDialogFragmentV2 : DialogFragment() {
    lateinit var binding: LayoutViews
    /**
     * Optional link to the upload form; when set, onDismiss casts its target to
     * UploadFormActivityV2, so any other target type throws ClassCastException there.
     */
    var uploadHost: CallbackAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TextAppearance_DialogTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.layout_upload_preview_v2, container, false)
        // Required child views; the id of the first missing one is reported
        var missingId: Int = 2131362699
        val imageView: ImageView? = ViewBindings.findChildViewById(rootView, missingId)
        if (imageView != null) {
            val rootLayout: RelativeLayout = rootView as RelativeLayout
            // missingId is reassigned before each lookup so that, if only the pager is absent, the
            // exception names the pager's id rather than the image view's.
            missingId = 2131363197
            val pager: ViewPager? = ViewBindings.findChildViewById(rootView, missingId)
            if (pager != null) {
                // The root layout is passed twice, and the view returned is read back from the
                // binding and cast to RelativeLayout.
                binding = LayoutViews(17, rootLayout, imageView, rootLayout, pager)
                return binding.c as RelativeLayout
            }
        }
        val resourceName: String = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clearing the adapter lets the pager drop the pages it built for this view, while the binding
     * field itself stays set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (binding.f as ViewPager).adapter = null
    }

    /**
     * Syncs the upload form's pager to the page shown here; the index is copied as-is, so both
     * pagers are assumed to list the same images in the same order.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        uploadHost?.let { host ->
            val currentPageIndex = (binding.f as ViewPager).currentItem
            val uploadBinding = (host.target as UploadFormActivityV2).binding
            uploadBinding.pager.currentItem = currentPageIndex
        }
    }

    companion object {
        @JvmField
        val keyPosition: String = "PreviewImageDialogFragmentV2.KEY_POSITION"
        @JvmField
        val keyBitmapList: String = "PreviewImageDialogFragmentV2.KEY_BITMAP_LIST"
        @JvmField
        val keyImageErrorList: String = "PreviewImageDialogFragmentV2.KEY_IMAGE_ERROR_LIST"
        @JvmField
        val keyImageUrl: String = "PreviewImageDialogFragmentV2.KEY_IMAGE_URL"

        @JvmStatic
        fun newInstance(args: Bundle): PreviewImageDialogFragmentV2 {
            val previewImageDialogFragment: PreviewImageDialogFragmentV2 = PreviewImageDialogFragmentV2()
            previewImageDialogFragment.arguments = args
            return previewImageDialogFragment
        }

        @JvmStatic
        fun makeArgs(uris: ArrayList<Uri>, imageErrors: BooleanArray,
                     position: Int): Bundle = Bundle().apply {
            putParcelableArrayList(keyBitmapList, uris)
            putBooleanArray(keyImageErrorList, imageErrors)
            putInt(keyPosition, position)
        }

        @JvmStatic
        fun makeArgs(imageUrl: String): Bundle {
            val args = Bundle()
            args.putString(keyImageUrl, imageUrl)
            return args
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position: Int = arguments?.getInt(keyPosition, 0) ?: 0
        val uris: ArrayList<Uri>? = arguments?.getParcelableArrayList(keyBitmapList)
        var uriList: ArrayList<Pair<Uri, Boolean>>? = null
        val imageErros: BooleanArray? = arguments?.getBooleanArray(keyImageErrorList)
        val imageUrl: String = arguments?.getString(keyImageUrl, "") ?: ""
        // The dialog is abandoned only when both sources are missing, meaning an absent or empty
        // URI list and an empty URL; a general error message is posted to the main thread first.
        if (uris == null || uris.isEmpty()) {
            if (imageUrl.isEmpty()) {
                AppGlobals.postToMain(R.string.error_general_message, Toast.LENGTH_SHORT)
                dismiss()
            }
        }
        (binding.e as RelativeLayout).setOnClickListener(PreviewClickListener(this, 0))
        (binding.d as ImageView).setOnClickListener(PreviewClickListener(this, 1))
        val pageCount: Int = (binding.f as ViewPager).adapter?.count?.minus(1) ?: 1
        // Pages take 65% of the screen height, e.g. 1920 px gives 1248 px, which goes both to the
        // adapter and to the pager's own height.
        val previewHeight: Int = (DensityUtils.getScreenHeight(requireContext()) * 0.65).roundToInt()
        val previewFrameParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            previewHeight
        )
        previewFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        // Flags are matched by index, e.g. uris [a, b] with flags [false, true] become (a, false)
        // and (b, true); a length mismatch leaves uriList null instead of pairing partially.
        if (uris != null && imageErros != null && uris.size == imageErros.size) {
            uriList = ArrayList()
            var index: Int = 0
            for (uri: Uri in uris) {
                uriList.add(Pair<Uri, Boolean>(uri, imageErros[index]))
                index++
            }
        }
        val pager: ViewPager = binding.f as ViewPager
        pager.adapter = PreviewPagerAdapter(requireContext(), previewHeight, uriList, imageUrl)
        pager.layoutParams = previewFrameParams
        pager.pageMargin = dipToPx(16)
        // Keeps pageCount pages on each side alive when it is positive, otherwise 1, the smallest
        // limit ViewPager accepts.
        pager.offscreenPageLimit = if (pageCount > 0) pageCount else 1
        (binding.f as ViewPager).currentItem = position
    }
}
