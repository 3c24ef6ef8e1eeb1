/*
 * Wraps the mood gallery detail layout, whose root must be a SwipeRefreshLayout. Unlike the
 * bindings that look views up in a factory, this one resolves its children in property
 * initialisers. Constructing it with any SwipeRefreshLayout therefore performs every lookup at
 * once, and a missing id throws during construction.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewbinding.BoundView
import com.google.android.material.appbar.AppBarLayout
import com.ixnoto.viewer.R

/** View binding of layout fragment_mood_gallery_detail (MoodGalleryDetailFragment). */
class FragmentMoodGalleryDetailBinding(private val rootView: SwipeRefreshLayout) : BoundView {

    @JvmField val swipeLayout: SwipeRefreshLayout = rootView
    @JvmField val appBarLayout: AppBarLayout = rootView.findViewById(R.id.mood_gallery_app_bar_layout)
    @JvmField val toolbar: Toolbar = rootView.findViewById(R.id.mood_gallery_toolbar)
    @JvmField val title: TextView = rootView.findViewById(R.id.mood_gallery_title)
    @JvmField val description: TextView = rootView.findViewById(R.id.mood_gallery_description)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The inflater's own attach flag is used here. When it is true and parent is non-null,
         * inflate returns parent, and that is the view that gets cast.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMoodGalleryDetailBinding =
            FragmentMoodGalleryDetailBinding(
                inflater.inflate(R.layout.fragment_mood_gallery_detail, parent, attachToParent) as SwipeRefreshLayout
            )
    }
}

/** The mood gallery screen's binding under the name its callbacks use. */
typealias MoodGalleryDetailBinding = FragmentMoodGalleryDetailBinding
