package app.dispatch3

import android.widget.Toast
import app.feed.images.ResultCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.blockedphotouser.BlockedPhotoUsersFragment

/**
 * The outcome of a request started from a list screen, by kind. Kind 7: unblocking [user] from
 * the blocked users list: a toast names the unblocked user, or tells the failure.
 */
class CallbackDispatcher(
    private val kind: Int,
    private val fragment: BlockedPhotoUsersFragment,
    private val user: User
) : ResultCallback {

    override fun onSuccess() {
        val context = fragment.context ?: return
        Toast.makeText(context, context.getString(R.string.unblock_photo_user_confirmation, user.displayName), Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: String?) {
        val context = fragment.context ?: return
        // A missing message falls back to the generic unblock error.
        val text = if (error.isNullOrEmpty()) context.getString(R.string.unable_to_unblock_photo_user) else error
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
