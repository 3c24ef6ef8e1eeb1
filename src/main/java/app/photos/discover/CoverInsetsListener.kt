/*
 * Copies the status bar's top inset onto the header toolbar's top margin each time insets are
 * applied.
 */
package app.photos.discover

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment

/** Keeps a discover header's toolbar below the status bar that its cover is drawn under. */
class CoverInsetsListener(private val fragment: PhotosHeaderFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        (fragment.binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = top
            // Assigning the params back makes the toolbar lay out again with the new margin.
            fragment.binding.toolbar.layoutParams = it
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
