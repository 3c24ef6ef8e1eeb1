/*
 * Turns a user's name into a link to their profile.
 */
package userlinks

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.login.ClickableLinkSpan
import com.ixnoto.core.models.Photo

/** Names in a text that open their users' profiles. */
object UserLinks {
    /** Shows [name] in [textView] as a link to the profile of [photo]'s author; a banned or deleted author's is plain. */
    fun linkUsers(activity: AppCompatActivity, textView: TextView, name: String, photo: Photo) {
        val text = SpannableString(name)
        // The check is true for an author whose isBannedOrDeleted is false or null, and for a
        // photo with no user, so those names still link.
        if (photo.user?.isBannedOrDeleted != true) {
            text.setSpan(ClickableLinkSpan(activity, photo.userId), 0, text.length, 0)
        }
        textView.text = text
        // LinkMovementMethod lets taps reach the span.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
