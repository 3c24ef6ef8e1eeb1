/*
 * A Runnable that shows one toast through the application context, so it needs no activity; it
 * must be run on the main thread.
 */
package app.core

import android.widget.Toast

/** Shows the string [resId] in a toast of [duration]; posted to the main thread by [AppGlobals.postToMain]. */
class MainThreadTask(@JvmField val resId: Int, @JvmField val duration: Int) : Runnable {

    override fun run() {
        Toast.makeText(AppGlobals.getContext(), resId, duration).show()
    }
}
