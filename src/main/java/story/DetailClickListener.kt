/*
 * Parameterless callback tied to a QuasaTixDetailView, with its action chosen by kind. Kind 0 does
 * nothing, kind 1 finishes the detail activity, and other kinds open ProfileFragment for the
 * story's selectedBy user. Both active kinds reach the activity through photoDetailViewListener
 * and do nothing when it is null.
 */
package story

import app.navigation.Dispatcher
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.ixnoto.viewer.story.views.QuasaTixDetailView
import app.callbacks.CallbackAdapter as ClickListener

class DetailClickListener(@JvmField val view: QuasaTixDetailView, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Nothing happens for this kind.
            0 -> {
            }
            1 -> {
                // The listener must be a ClickListener whose target is a QuasaTixDetailActivity,
                // or the cast throws.
                view.photoDetailViewListener?.let { listener ->
                    ((listener as ClickListener).target as QuasaTixDetailActivity).finish()
                }
            }
            else -> {
                view.photoDetailViewListener?.let { listener ->
                    val activity = (listener as ClickListener).target as QuasaTixDetailActivity
                    val user = activity.getStory()?.selectedBy
                    // No profile opens when getStory() is null or its selectedBy user is null.
                    if (user != null) {
                        Dispatcher.startActivity(activity, ProfileFragment::class.java, ProfileFragment.makeArgs(user.id, null, null, null), null)
                    }
                }
            }
        }
    }
}
