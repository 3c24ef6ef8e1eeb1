/*
 * Holds the stats card's photo and its eight counters. They are passed in already found, since
 * nothing here inflates or looks anything up. Each view is stored a second time under the short
 * field the card's bind() reads. These fields are set once in the constructor, so both names
 * always refer to one view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import app.viewbinding.BoundView
import com.ixnoto.components.views.textviews.PxTextView

/**
 * Binding of layout view_photo_stats_card (app.stats.PhotoStatsCardView): the photo and its counts.
 * The card reads the views by the names of its bind(): text3 the photo, text4 the total views,
 * button the likes, text9 the pulse, text10 the comments, text11/text6/text7/text13 the views from
 * For You, Explore, the profile and search.
 */
class PhotoStatsCardBinding(
    private val rootView: View,
    @JvmField val commentsView: PxTextView,
    @JvmField val exploreView: PxTextView,
    @JvmField val forYouView: PxTextView,
    @JvmField val imageView: ImageView,
    @JvmField val likesView: PxTextView,
    @JvmField val profileView: PxTextView,
    @JvmField val pulseView: PxTextView,
    @JvmField val searchView: PxTextView,
    @JvmField val totalView: PxTextView,
) : BoundView {

    /**
     * The constructor's parameters run alphabetically, commentsView to totalView. These aliases
     * are the only place where each short name is tied to its view.
     */
    @JvmField val text3: ImageView = imageView
    @JvmField val text4: PxTextView = totalView
    @JvmField val button: PxTextView = likesView
    @JvmField val text9: PxTextView = pulseView
    @JvmField val text10: PxTextView = commentsView
    @JvmField val text11: PxTextView = forYouView
    @JvmField val text6: PxTextView = exploreView
    @JvmField val text7: PxTextView = profileView
    @JvmField val text13: PxTextView = searchView

    override fun getRoot(): View = rootView
}
