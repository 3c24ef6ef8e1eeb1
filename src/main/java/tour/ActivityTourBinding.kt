/*
 * Holds the tour layout's views so the screen reaches them through fields instead of lookups;
 * getRoot returns the RelativeLayout that is shown.
 */
package tour

import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBinding
import app.dispatch4.MoodCardBinding

/** The views of the tour screen (layout activity_tour): the page [content] over the image [pager]. */
class ActivityTourBinding(
    private val rootView: RelativeLayout,
    @JvmField val content: MoodCardBinding,
    @JvmField val pager: ViewPager,
) : ViewBinding {

    override fun getRoot(): RelativeLayout = rootView
}
