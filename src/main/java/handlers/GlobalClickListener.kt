/*
 * Click listener that shows a short toast naming the current API environment and its URL.
 */
package handlers

import android.view.View
import android.widget.Toast
import app.session.AppEnvironment

/**
 * A click that needs no screen, by [kind]: 4 (the settings admin section's environment row) tells
 * which API environment the app talks to.
 */
class GlobalClickListener(@JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The toast reads the environment's name, a colon, then the API URL. kind is not read
        // here, so every instance does the same.
        Toast.makeText(view.context, AppEnvironment.currentEnvironment().name + ": " + AppEnvironment.getApiUrl(), Toast.LENGTH_SHORT).show()
    }
}
