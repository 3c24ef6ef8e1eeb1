/*
 * A pre-draw listener that starts the activity's postponed enter transition as the photo view is
 * about to be drawn.
 */
package app.focusview

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import photodetail.focus.FocusPhotoView

/**
 * A photo page is about to draw its photo: the screen's postponed enter transition (the shared
 * photo) starts now, once.
 */
class PhotoSuccessHandler(private val focusPhotoView: FocusPhotoView, private val fragment: Fragment) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removing itself first makes it run once; left registered, it would call
        // startPostponedEnterTransition again on every frame.
        focusPhotoView.photoView.viewTreeObserver.removeOnPreDrawListener(this)
        fragment.activity?.startPostponedEnterTransition()
        // Returning true lets this frame draw.
        return true
    }
}
