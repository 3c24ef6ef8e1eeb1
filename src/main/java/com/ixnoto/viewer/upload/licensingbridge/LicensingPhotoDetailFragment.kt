/*
 * Shows one upload-flow photo at screen width, with a checkbox bound to its selected flag. The
 * photo is taken by index from the activity-scoped PhotoUploadViewModel2's uploadInfos. Ticking
 * the box therefore writes straight into the object the flow's other screens read.
 */
package com.ixnoto.viewer.upload.licensingbridge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dispatch.DispatchHolder
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import app.util.screenWidth

/**
 * One photo of the licensing scan's grid, large, with the box that picks it for licensing. The
 * photo is named by its position in the upload flow's photos ([KEY_PHOTOS_INFO]).
 */
class LicensingPhotoDetailFragment : Fragment() {

    companion object {
        const val KEY_PHOTOS_INFO = "LicensingPhotoDetailFragment.KEY_PHOTOS_INFO"
    }

    val uploadViewModel by activityViewModels<PhotoUploadViewModel2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_licensing_photo_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument reads as -1, and an out-of-range index gives null. Either way the
        // layout stays empty.
        val photo = uploadViewModel.uploadInfos.getOrNull(requireArguments().getInt(KEY_PHOTOS_INFO, -1)) ?: return
        // The target is square, with the screen width on both sides.
        val size = requireContext().screenWidth()
        DispatchHolder.getInstance().loadImageInto(
            photo.uri ?: photo.url, view.findViewById<ImageView>(R.id.licensing_photo_detail_image), size, size, R.color.album_placeholder
        )
        view.findViewById<CheckBox>(R.id.licensing_photo_detail_selected).apply {
            // A null selected flag shows as unchecked. The check is set before the listener is
            // attached, so this first setting writes nothing back.
            isChecked = photo.selected == true
            setOnCheckedChangeListener { _, isChecked -> photo.selected = isChecked }
        }
    }
}
