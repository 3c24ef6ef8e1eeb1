/*
 * Reports the result of a list screen's request as a toast on its fragment's context. Both
 * callbacks show nothing when fragment is not a Fragment or is detached, since both need a
 * context.
 */
package app.dispatch3

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.feed.images.ResultCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R

/**
 * The outcome of a request started from a list screen, by kind, for the list's [fragment]. Kind 7:
 * unblocking [user] from the blocked users list: a toast names the unblocked user, or tells the
 * failure. Other kinds only carry their fragment (menu.ClickDispatcher reads it).
 */
class CallbackDispatcher(
    val kind: Int,
    val fragment: Any?,
    val user: User? = null,
) : ResultCallback {

    override fun onSuccess() {
        // A detached fragment has a null context, so a result arriving after the screen closed is
        // dropped.
        val context = (fragment as? Fragment)?.context ?: return
        // The confirmation string takes the user's display name as its format argument.
        Toast.makeText(context, context.getString(R.string.unblock_photo_user_confirmation, user?.displayName), Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: String?) {
        val context = (fragment as? Fragment)?.context ?: return
        // A missing message falls back to the generic unblock error.
        val text = if (error.isNullOrEmpty()) context.getString(R.string.unable_to_unblock_photo_user) else error
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
