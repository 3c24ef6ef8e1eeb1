/*
 * Inflates the category picker and returns its toolbar, search field and list. If any of the three
 * is absent, it fails at once with the missing view's resource name.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** Binding of layout choose_category: the category picker's toolbar, search field and list. */
class ChooseCategoryBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val searchView: SearchView,
    @JvmField val recyclerView: RecyclerView
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChooseCategoryBinding {
            // Inflating detached still lets the parent supply layout params, and attachment
            // happens only through the add below. With attachToParent true and a null parent, the
            // view is simply left unattached.
            val root = inflater.inflate(R.layout.choose_category, parent, false)
            if (attachToParent) parent?.addView(root)
            fun <T : View> find(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ChooseCategoryBinding(root, find(R.id.toolbar), find(R.id.search_view), find(R.id.recycler_view))
        }
    }
}
