/*
 * Binds the onboarding category picker. inflate creates the layout unattached and adds it to
 * parent if asked. It looks up the grid, its empty state, the bottom bar with its title and
 * action, and the progress indicator. The root doubles as snackbarLayout. The bar and its action
 * are exposed again under second names set once at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

/** The views of onboarding_categories_select: the categories' grid and the bar with the count and the button. */
class OnboardingCategoriesSelectBinding(
    private val rootView: View,
    @JvmField val snackbarLayout: View,
    @JvmField val recyclerView: EmptyStateRecyclerView,
    @JvmField val emptyStateView: EmptyStateView,
    @JvmField val containerLayout: View,
    @JvmField val titleView: TextView,
    @JvmField val actionView: TextView,
    @JvmField val progressBarView: View,
) : BoundView {

    /** The bar's button under the save step's name for it. */
    @JvmField
    val actionButton: TextView = actionView

    /** The bar under the load step's name for it. */
    @JvmField
    val bottomLayout: View = containerLayout

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingCategoriesSelectBinding {
            // Passing false keeps root the picker layout itself, so all lookups search it and
            // getRoot returns it.
            val root = inflater.inflate(R.layout.onboarding_categories_select, parent, false)
            // With a null parent nothing is attached, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            // root is passed twice, as rootView and snackbarLayout, so snackbars are hosted by the
            // layout's root. The rest follow the constructor's order. The title and action are
            // both TextViews, so swapping their ids would still compile.
            return OnboardingCategoriesSelectBinding(
                root,
                root,
                root.findViewById(R.id.onboarding_categories_grid),
                root.findViewById(R.id.onboarding_categories_empty_state),
                root.findViewById(R.id.onboarding_categories_bar),
                root.findViewById(R.id.onboarding_categories_title),
                root.findViewById(R.id.onboarding_categories_action),
                root.findViewById(R.id.onboarding_categories_progress),
            )
        }
    }
}
