/*
 * Acts as a ResultCallback only for kind 11; for every other kind it is just a holder of c and d.
 */
package app.callbacks

import android.app.Activity
import android.widget.Toast
import app.feed.images.ResultCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R

/**
 * Two values whose meaning depends on [kind]. Kinds 16 and 18 hold the two views of a small
 * inflated layout, its root in [c] and its view in [d] (16: the bottom sheet's option list,
 * 18: a category row's radio button). Kind 11 is the outcome of unblocking the user [d] from the
 * activity [c] (the story screen's menu): a toast names the unblocked user, or tells the failure.
 */
open class PairHolder(@JvmField val kind: Int, @JvmField val c: Any?, @JvmField val d: Any?) : ResultCallback {

    override fun onSuccess() {
        if (kind != 11) return
        val activity = c as Activity
        // The casts assume that kind 11 was built with an Activity and a User; anything else
        // throws ClassCastException.
        Toast.makeText(activity, activity.getString(R.string.unblock_photo_user_confirmation, (d as User).displayName), Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: String?) {
        if (kind != 11) return
        val activity = c as Activity
        // A null or empty error falls back to the generic unblock failure text; any other error
        // text is shown as given.
        val text = if (error.isNullOrEmpty()) activity.getString(R.string.unable_to_unblock_photo_user) else error
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
