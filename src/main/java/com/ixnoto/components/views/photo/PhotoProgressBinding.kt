/*
 * Holds PhotoProgressView's root with its error photo, state photo and progress bar; getRoot hands
 * back the RelativeLayout as a plain View, as ViewBinding requires.
 */
package com.ixnoto.components.views.photo

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** The child views of PhotoProgressView (layout/photo_progress_view). */
class PhotoProgressBinding(
    @JvmField val rootView: RelativeLayout,
    @JvmField val photoErrorPhotoView: PhotoView,
    @JvmField val photoStatePhotoView: PhotoView,
    @JvmField val photoStateProgressBar: ProgressBar,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
