/*
 * Shows one photo in a FocusViewPhotoView-style pager page: the Photo is read lazily from the
 * arguments under KEY_PHOTO, onCreateView builds a FocusPhotoView from the container's context,
 * and onViewCreated wires listeners from the hosting FocusViewActivity, tags the view with the
 * photo id, binds the photo and registers a pre-draw listener.
 */
package com.ixnoto.viewer.photodetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.focusview.PhotoSuccessHandler
import com.ixnoto.core.models.Photo
import photodetail.focus.FocusPhotoView

class FocusViewFragment : Fragment() {

    /**
     * Read once on first access; null when there are no arguments or no KEY_PHOTO entry.
     */
    private val photo: Photo? by lazy {
        arguments?.getParcelable(KEY_PHOTO)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null container no view is made, so onViewCreated is never called for this
        // fragment.
        return container?.context?.let(::FocusPhotoView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as FocusPhotoView).apply {
            // Both listeners stay null when the host is not a FocusViewActivity.
            focusViewPagerlistener =
                (activity as? FocusViewActivity)?.viewModelObserver
            hiResImageLoadListener = (activity as? FocusViewActivity)?.onBackHandler
            tag = photo?.id
            photo?.let(::bindPhoto)
            photoView.viewTreeObserver.addOnPreDrawListener(
                PhotoSuccessHandler(
                    focusPhotoView = this,
                    fragment = this@FocusViewFragment,
                ),
            )
        }
    }

    companion object {
        const val KEY_PHOTO = "FocusViewFragment.KEY_PHOTO"

        @JvmStatic
        fun newInstance(args: Bundle) =
            FocusViewFragment().apply {
                arguments = args
            }
    }
}
