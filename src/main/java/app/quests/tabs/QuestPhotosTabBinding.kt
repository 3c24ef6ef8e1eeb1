/*
 * A hand-written view binding that looks up the tab layout's two recycler views once, at
 * construction, and exposes them to Java as fields.
 */
package app.quests.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

/** View binding of layout fragment_quest_photos_tab (QuestPhotosTabFragment). */
class QuestPhotosTabBinding(private val rootView: View) : BoundView {

    /**
     * Assigning the platform-typed lookup to a non-null property makes a missing id fail during
     * construction instead of at first use.
     */
    @JvmField val chipsRecyclerView: RecyclerView = rootView.findViewById(R.id.chips_recycler_view)
    @JvmField val emptyStateRecyclerView: EmptyStateRecyclerView = rootView.findViewById(R.id.empty_state_recycler_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuestPhotosTabBinding =
            QuestPhotosTabBinding(inflater.inflate(R.layout.fragment_quest_photos_tab, parent, attachToParent))
    }
}
