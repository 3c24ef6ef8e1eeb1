/*
 * Builds a Snackbar on view with LENGTH_LONG without showing it; the caller calls show.
 */
package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The app's snackbar: a message shown for the long duration. */
object PxSnackbar {
    @JvmStatic
    fun make(view: View, message: CharSequence): Snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
}
