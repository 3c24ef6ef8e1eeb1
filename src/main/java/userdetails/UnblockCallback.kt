/*
 * Reacts to the result of an unblock request made from the user details sheet.
 */
package userdetails

import android.widget.Toast
import app.feed.images.ResultCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.profile.detail.UserDetailsFragment

/**
 * The outcome of unblocking [user] from the user details sheet [fragment] ([blocking]: the state
 * at the tap): the sheet loads the user again, or a toast tells the failure.
 */
class UnblockCallback(val fragment: UserDetailsFragment, val user: User, val blocking: Boolean) : ResultCallback {
    override fun onSuccess() {
        // The isAdded check skips the refresh when the sheet has already left its activity.
        if (fragment.isAdded) fragment.refresh()
    }

    override fun onError(error: String?) {
        val context = fragment.context ?: return
        // A null or empty error falls back to the unable_to_unblock_photo_user string; with no
        // context, no toast is shown.
        Toast.makeText(context, if (error.isNullOrEmpty()) context.getString(R.string.unable_to_unblock_photo_user) else error,
            Toast.LENGTH_SHORT).show()
    }
}
