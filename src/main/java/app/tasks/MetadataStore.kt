/*
 * Locates crash session metadata files, one folder per session under a root, and fixes UTF-8 as
 * their charset.
 */
package app.tasks

import java.io.File
import java.nio.charset.Charset

/**
 * Where the metadata of a crash session (user data, keys) is written: one folder per session
 * under [fileStore].
 */
class MetadataStore(@JvmField val fileStore: FileStore) {

    /** The session folders under [root]; a session's files are made on demand. */
    class FileStore(private val root: File) {
        fun sessionFile(sessionId: String, name: String): File {
            val folder = File(root, sessionId)
            // Makes the folder on each lookup so the file's parent is there; the file itself is
            // not created.
            folder.mkdirs()
            return File(folder, name)
        }
    }

    companion object {
        @JvmField
        val charset: Charset = Charsets.UTF_8
    }
}
