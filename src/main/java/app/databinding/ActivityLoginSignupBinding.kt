/*
 * Looks up the login screen's views by id and keeps them for direct access. inflate always
 * inflates without attaching, then adds the root to the parent itself when asked. bind reads the
 * three children from the root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixnoto.viewer.R

/** The views of activity_login_signup: the toolbar, the sign-in/join tabs and their pager. */
class ActivityLoginSignupBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLoginSignupBinding {
            // Passing false keeps inflate from attaching, so the root is added below at most once.
            val root = inflater.inflate(R.layout.activity_login_signup, parent, false)
            // With attachToParent true but a null parent, addView is skipped and the root stays
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityLoginSignupBinding(
            root,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.login_tab_layout),
            root.findViewById(R.id.login_view_pager),
        )
    }
}
