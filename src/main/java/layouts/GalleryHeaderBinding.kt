/*
 * After inflate adds the layout's views to the parent, a local find looks up each required view by
 * id and fails fast, naming the missing resource. The binding keeps the parent as its root.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.viewbinding.BoundView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

/**
 * Binding of layout add_keywords_view (AddKeywordsView): the keyword input and the lists of
 * applied, auto-applied and suggested keywords.
 */
class GalleryHeaderBinding(
    private val rootView: View,
    @JvmField val addKeywordsEditText: AppCompatEditText,
    @JvmField val keywordsTipButton: View,
    @JvmField val keyboardAddButton: View,
    @JvmField val hintText: TextView,
    @JvmField val userAppliedRecyclerview: EmptyStateRecyclerView,
    @JvmField val aiSuggestedAutoAppliedGroup: View,
    @JvmField val aiSuggestedAutoAppliedRecyclerview: EmptyStateRecyclerView,
    @JvmField val aiSuggestedGroup: View,
    @JvmField val aiSuggestedRecyclerview: EmptyStateRecyclerView
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the layout into [parent] (a merge layout, so [parent] is the root). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): GalleryHeaderBinding {
            // The returned view is ignored, since the parent is the root and holds the added
            // views.
            inflater.inflate(R.layout.add_keywords_view, parent)
            // T is taken from the constructor parameter each call fills, so one helper serves
            // every view type. A missing view throws with the id's full resource name, in the form
            // package:id/name, for example ending in id/keywords_hint_text.
            fun <T : View> find(id: Int): T = parent.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
            // Arguments must follow the constructor's order, because several share a type and a
            // swap would still compile.
            return GalleryHeaderBinding(
                parent,
                find(R.id.add_keywords_edit_text),
                find(R.id.keywords_tip_button),
                find(R.id.keyboard_add_button),
                find(R.id.keywords_hint_text),
                find(R.id.user_applied_recyclerview),
                find(R.id.ai_suggested_auto_applied_group),
                find(R.id.ai_suggested_auto_applied_recyclerview),
                find(R.id.ai_suggested_group),
                find(R.id.ai_suggested_recyclerview)
            )
        }
    }
}
