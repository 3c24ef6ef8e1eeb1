/*
 * Guards a named resource across threads and, optionally, across processes. Every instance built
 * with the same name shares one ReentrantLock from a process-wide registry. acquire may also take
 * an exclusive lock on a name.lck file in the lock directory. Callers must pair acquire with
 * release on the same thread, since release unlocks that ReentrantLock and closing the channel
 * frees the file lock.
 */
package app.filelock

import app.util.CommonHelpers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class NamedFileLock(name: String, lockDirectory: File?, val shouldLockFile: Boolean) {

    companion object {
        val lockRegistry = HashMap<String, Lock>()
    }

    val lockFile = lockDirectory?.let { File(it, CommonHelpers.concat(name, ".lck")) }
    val threadLock = synchronized(lockRegistry) {
        lockRegistry.getOrPut(name) { ReentrantLock() }
    }
    var channel: FileChannel? = null

    fun acquire(shouldLockFile: Boolean) {
        threadLock.lock()
        if (shouldLockFile) {
            channel = try {
                if (lockFile == null) {
                    throw IOException("No lock directory was provided.")
                }
                lockFile
                    .apply { parentFile?.mkdirs() }
                    .let { FileOutputStream(it).channel }
                    .also { it.lock() }
            } catch (exception: IOException) {
                // A missing lock directory or a failed file lock leaves channel null, so the
                // caller then holds only the thread lock.
                null
            }
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (e: IOException) {
            // Ignore the exception.
        }
        threadLock.unlock()
    }
}
