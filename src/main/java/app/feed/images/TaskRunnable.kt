package app.feed.images

import N0.h_2
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.MenuItem
import app.navigation.f_2
import java.io.IOException
import y7.c_2
import y7.e_2
import z7.b_2

/**
 * Mode 0 starts or clears the animation of a menu icon. Mode 1 runs doFetch against target.
 */
class TaskRunnable(item: MenuItem?, private val reset: Boolean) : Runnable {
    private var mode = 0
    private var item: MenuItem? = null
    private var target: c_2? = null

    /**
     * The init block runs during the primary constructor and sets mode 0, so this body must
     * reassign mode afterwards.
     */
    constructor(target: c_2) : this(null, false) {
        mode = 1
        this.target = target
    }

    override fun run() {
        when (mode) {
            0 -> {
                // Assumes the icon was already replaced with h_2, as applyMenuIcon does. Any other
                // icon type throws here.
                val drawable = item!!.icon as h_2
                if (reset) {
                    if (drawable.b != null) {
                        (drawable.b as AnimatedVectorDrawable).clearAnimationCallbacks()
                    } else {
                        if (drawable.e != null) {
                            drawable.c.b
                                .removeListener(drawable.e!!)
                            drawable.e = null
                        }
                        if (drawable.f != null) {
                            drawable.f!!.clear()
                        }
                    }
                } else {
                    // The callback is registered before start so it is attached from the first
                    // frame.
                    drawable.b(ItemAnimatedDrawableCallback(0, drawable))
                    drawable.start()
                }
            }

            else -> {
                doFetch()
            }
        }
    }

    /**
     * This runs before the secondary constructor's body, whatever its position in the file.
     */
    init {
        mode = 0
        this.item = item
    }

    private fun doFetch() {
        // The entry is read under the class-wide lock and a process lock. The finally releases the
        // process lock even when the read throws.
        var currentData: b_2?
        synchronized(c_2.m) {

            // Read the stored entry while holding the process lock
            val app = target!!.a
            app.a()
            val processLock: f_2? = f_2.a(app.a)
            currentData = try {
                target!!.c.d()
            } finally {
                processLock?.m()
            }
        }
        val updatedData: b_2
        updatedData = try {
            val status = currentData!!.b
            // Statuses 5 and 3 go through i. Any other status is refreshed only when reset is set
            // or d.a approves; otherwise the method returns without storing or notifying.
            if (status == 5 || status == 3) {
                target!!.i(currentData!!)
            } else if (reset || target!!.d.a(currentData)) {
                target!!.c(currentData)
            } else {
                return
            }
        } catch (e: e_2) {
            // An e_2 from the refresh is reported and nothing is stored.
            target!!.j(e)
            return
        }
        // The new entry is stored and m receives both the old and new values before the status is
        // acted on.
        target!!.f(updatedData)
        target!!.m(currentData, updatedData)
        if (updatedData.b == 4) {
            target!!.l(updatedData.a)
        }
        if (updatedData.b == 5) {
            target!!.j(e_2())
        } else {
            // Statuses 2 and 1 become an IOException. All remaining statuses go to k as a result.
            if (updatedData.b == 2 || updatedData.b == 1) {
                target!!.j(
                    IOException(
                        "Installation ID could not be validated with the Firebase"
                                + " servers (maybe it was deleted). Firebase Installations"
                                + " will need to create a new Installation ID and auth token."
                                + " Please retry your last request."
                    )
                )
            } else {
                target!!.k(updatedData)
            }
        }
    }
}
