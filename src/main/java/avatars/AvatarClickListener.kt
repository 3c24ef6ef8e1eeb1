/*
 * Handles a tap on an avatar. For kind 6, it reads the creator of the resource held by the target
 * fragment's ResourceDetailsViewModel and opens ProfileFragment through
 * Dispatcher.startHeadlessWithTransition. The tapped view's transition name is passed in the
 * arguments so the profile can animate from it.
 */
package avatars

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.navigation.Dispatcher
import com.ixnoto.viewer.profile.ProfileFragment
import resourcedetails.ResourceDetailsViewModel

/** An avatar of a screen, by [kind]: 6 the resource details' creator, whose profile it opens. */
class AvatarClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 6) {
            // The target must be a Fragment for kind 6, or this cast throws ClassCastException.
            val fragment = target as Fragment
            // Nothing happens when the resource has not loaded yet or has no creator.
            val creator = ViewModelProvider(fragment).get(ResourceDetailsViewModel::class.java).resource.value?.creator ?: return
            Dispatcher.startHeadlessWithTransition(
                fragment.requireActivity(),
                ProfileFragment::class.java,
                ProfileFragment.makeArgs(creator.id, creator.username, view.transitionName, null),
                view
            )
        }
    }
}
