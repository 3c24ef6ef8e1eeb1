/*
 * Binds the story detail layout and keeps its toolbar and recycler view. inflate creates the
 * layout unattached, adds it to parent if asked, and looks up both views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of fragment_photo_story_detail (the story detail): its toolbar and rows. */
class FragmentPhotoStoryDetailBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val recyclerView: RecyclerView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPhotoStoryDetailBinding {
            // Inflating with false always returns the new layout itself. A non-null parent still
            // supplies its layout params, so root is this layout's root even when it is added
            // afterwards.
            val root = inflater.inflate(R.layout.fragment_photo_story_detail, parent, false)
            // With a null parent nothing is attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return FragmentPhotoStoryDetailBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.recycler_view))
        }
    }
}
