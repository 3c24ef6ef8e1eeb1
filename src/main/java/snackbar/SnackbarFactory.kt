/*
 * A Builder pairs an activity with a SnackbarData. build finds the activity's content view and
 * makes a Snackbar whose text, duration and background follow the data, leaving show to the
 * caller.
 */
package snackbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The feed's snackbars: a message (text or a string resource) of a [SnackbarData.type]. */
object SnackbarFactory {

    /** [type]: 1 an error, 2 a success. */
    class SnackbarData(val message: CharSequence?, val messageRes: Int, val type: Int) {
        constructor(message: CharSequence?, type: Int) : this(message, 0, type)
        /**
         * The resource form takes type first, so the two single-message constructors differ in
         * order as well as in types.
         */
        constructor(type: Int, messageRes: Int) : this(null, messageRes, type)
    }

    class Builder(private val activity: Activity, private val data: SnackbarData) {
        fun build(): Snackbar {
            val root = activity.findViewById<View>(android.R.id.content)
            // message takes precedence over messageRes; with neither set, getString(0) fails, so
            // one of them must be given.
            val text = data.message ?: activity.getString(data.messageRes)
            // Type 1 gets LENGTH_LONG and the first color; every other type, 2 included, gets
            // LENGTH_SHORT and the second color.
            val snackbar = Snackbar.make(root, text, if (data.type == 1) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
            snackbar.view.setBackgroundColor(if (data.type == 1) Color.rgb(183, 28, 28) else Color.rgb(27, 94, 32))
            return snackbar
        }
    }

    @JvmStatic
    fun create(activity: Activity, data: SnackbarData): Builder = Builder(activity, data)

    @JvmStatic
    fun make(view: View, messageRes: Int, duration: Int): Snackbar = Snackbar.make(view, messageRes, duration)
}
