/*
 * Returning true marks each long press as handled, so no click follows it.
 */
package app.login

import android.view.View

/**
 * Consumes long presses on the sign-up terms checkbox, whose label holds links, so that a long
 * press neither ticks the box nor follows a link.
 */
class PasswordLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = true
}
