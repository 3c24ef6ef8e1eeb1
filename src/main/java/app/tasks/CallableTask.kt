/*
 * A background Callable whose kind picks the work; other kinds do nothing, and every call returns
 * Unit.
 */
package app.tasks

import app.core.AppGlobals
import java.util.concurrent.Callable

/** Background work of the session, told apart by [kind]; 2 (at logout) deletes the cached files of the signed-out user. */
class CallableTask(@JvmField val kind: Int) : Callable<Any> {

    override fun call(): Any {
        when (kind) {
            // A null directory listing is skipped.
            2 -> AppGlobals.getContext().cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }
        return Unit
    }
}
