/*
 * Binds an explore section's title row from an already inflated view. It implements androidx's
 * ViewBinding rather than BoundView, so it fits code that expects the library type. bind does no
 * inflating or attaching and only finds the three text views by id.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.R

/**
 * The views of an explore section's title row (layout explore_card_title_view, ExploreCardTitleView):
 * the title ([third]), the description under it and the "view all" button.
 */
class ExploreCardTitleViewBinding(
    private val rootView: View,
    @JvmField val third: TextView,
    @JvmField val descriptionTextView: TextView,
    @JvmField val viewAllTextView: PxTextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ExploreCardTitleViewBinding = ExploreCardTitleViewBinding(
            view,
            view.findViewById(R.id.explore_card_title),
            view.findViewById(R.id.explore_card_description),
            view.findViewById(R.id.explore_card_view_all),
        )
    }
}
