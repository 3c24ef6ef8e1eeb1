/*
 * Wraps an already inflated photo stories view and finds its title view and two recycler views by
 * id.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreCardTitleView

/**
 * The views of explore's photo stories carousel (layout explore_photo_stories_view,
 * ExplorePhotoStoriesView): the title row, the story cards and the page dots.
 */
class ExplorePhotoStoriesViewBinding(
    private val rootView: View,
    @JvmField val quasaTixTitleView: ExploreCardTitleView,
    @JvmField val quasaTixRecyclerView: RecyclerView,
    @JvmField val indicatorRecyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ExplorePhotoStoriesViewBinding = ExplorePhotoStoriesViewBinding(
            rootView,
            rootView.findViewById(R.id.quasa_tix_title_view),
            rootView.findViewById(R.id.quasa_tix_recycler_view),
            rootView.findViewById(R.id.indicator_recycler_view)
        )
    }
}
