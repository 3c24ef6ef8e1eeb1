/*
 * Wraps the inflated detail layout, whose root must be a CoordinatorLayout, and looks up its child
 * views once into public fields. getRoot returns that same coordinator, which satisfies BoundView.
 */
package com.ixnoto.viewer.galleries.gallerydetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.viewbinding.BoundView
import com.ixnoto.components.views.overlay.NsfwOverlayView
import com.ixnoto.components.views.photo.AspectRatioImageView
import com.ixnoto.viewer.R

/** View binding of layout fragment_gallery_detail (GalleryDetailFragment). */
class GalleryDetailBinding(private val rootView: CoordinatorLayout) : BoundView {

    /**
     * The root itself under its own name. The fragment anchors its snackbars to it.
     */
    @JvmField val coordinator: CoordinatorLayout = rootView
    @JvmField val coverImage: AspectRatioImageView = rootView.findViewById(R.id.gallery_cover_image)
    @JvmField val nsfwOverlay: NsfwOverlayView = rootView.findViewById(R.id.gallery_nsfw_overlay)
    @JvmField val toolbar: Toolbar = rootView.findViewById(R.id.gallery_toolbar)
    @JvmField val galleryHeader: GalleryDetailHeaderView = rootView.findViewById(R.id.gallery_header)
    @JvmField val progress: ProgressBar = rootView.findViewById(R.id.gallery_progress)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java call GalleryDetailBinding.inflate without going through Companion.
         * The layout is cast to CoordinatorLayout as it is wrapped.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalleryDetailBinding =
            GalleryDetailBinding(inflater.inflate(R.layout.fragment_gallery_detail, parent, attachToParent) as CoordinatorLayout)
    }
}
