/*
 * Inflates the following-profile card demo screen and finds its single card view by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.FollowingProfileCardView

/**
 * The views of the components demo's following-profile card screen (layout
 * following_profile_card_component): one following-profile card in a scroll view.
 */
class FollowingProfileCardComponentBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val card: FollowingProfileCardView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FollowingProfileCardComponentBinding {
            // The cast throws ClassCastException if the layout's root is not a NestedScrollView;
            // the parent supplies layout params only.
            val root = inflater.inflate(R.layout.following_profile_card_component, parent, false) as NestedScrollView
            if (attachToParent) parent?.addView(root)
            // A missing card id makes the non-null card parameter throw NullPointerException.
            return FollowingProfileCardComponentBinding(root, root.findViewById(R.id.following_profile_card_component_card))
        }
    }
}
