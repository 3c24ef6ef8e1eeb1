/*
 * Runs one background job chosen by kind. Kind 0 returns a new GalleryUpdateListener, kind 1
 * reports whether a PhotoFeedLoader has a page ready, and kinds 2 and 3 save a user id or a key
 * map to session files. Any other kind turns a Cursor into PhotoItems. The saving jobs read and
 * clear a mark under a lock before writing, so only the call that clears a set mark writes the
 * file. Write errors are ignored, and the writer is closed either way.
 */
package app.tasks

import android.database.Cursor
import app.callbacks.UploadStatus
import app.utils.parcel.ParcelUtils
import com.ixnoto.core.models.PhotoItem
import com.ixnoto.core.rest.PhotoFeedLoader
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

// Runs one of several background jobs; [kind] selects the job and [payload] is its input.
class TaskDispatcher(val kind: Int, val payload: Any?) : Callable<Any?> {

	override fun call(): Any? = when (kind) {
		0 -> GalleryUpdateListener(payload as NodeAdapter)
		1 -> {
			val loader = payload as PhotoFeedLoader
			val loading = if (!ParcelUtils.isEnabled()) false else loader.loading
			// True only when the loader's feed store holds a page for its resolved URL and it is
			// not loading; loading always reads false when ParcelUtils is disabled.
			!(!loader.eventBus.hasItems(loader.resolvedUrl) || loading!!)
		}
		2 -> {
			val metadata = payload as GalleryHeaderBinding
			val userIdReference = metadata.userIdReference as AtomicMarkableReference<String?>
			var mark = false
			var userId: String? = null
			// Reading the mark and clearing it in one synchronized block keeps two concurrent
			// calls from both seeing it set.
			synchronized(userIdReference) {
				mark = userIdReference.isMarked
				if (mark) {
					userId = userIdReference.reference
					userIdReference.set(userId, false)
				}
			}
			if (mark) {
				val store = metadata.metadataStore as MetadataStore
				val sessionId = metadata.sessionId as String
				val file = store.fileStore.sessionFile(sessionId, "user-data")
				var writer: BufferedWriter? = null
				try {
					val json: JSONObject = UserDataJson()
					json.put("userId", userId)
					val str = json.toString()
					writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.charset))
					writer.write(str)
					writer.flush()
				} catch (e: Exception) {
				} finally {
					IoUtils.closeQuietly(writer)
				}
			}
			null
		}
		3 -> {
			val state = payload as UploadStatus
			val queuedTask = state.queuedTask as AtomicReference<Any?>
			// queuedTask is reset to null before anything else, whether or not keys are marked.
			queuedTask.set(null)
			val keysReference = state.keysReference as AtomicMarkableReference<KeysMap>
			val map: Map<*, *>? = synchronized(state) {
				if (keysReference.isMarked) {
					val keys = keysReference.reference.asMap()
					keysReference.set(keysReference.reference, false)
					keys
				} else {
					null
				}
			}
			if (map != null) {
				val metadata = state.metadata as GalleryHeaderBinding
				val store = metadata.metadataStore as MetadataStore
				val sessionId = metadata.sessionId as String
				// Internal keys go to the "internal-keys" session file and the others to "keys",
				// so the two maps are written to separate files.
				val file: File = if (!state.isInternal) store.fileStore.sessionFile(sessionId, "keys") else store.fileStore.sessionFile(sessionId, "internal-keys")
				var writer: BufferedWriter? = null
				try {
					val json = JSONObject(map)
					val str = json.toString()
					writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.charset))
					writer.write(str)
					writer.flush()
				} catch (e: Exception) {
				} finally {
					IoUtils.closeQuietly(writer)
				}
			}
			null
		}
		else -> {
			val cursor = payload as Cursor
			val list = ArrayList<PhotoItem>()
			// moveToFirst is false on an empty cursor, which gives an empty list; otherwise every
			// row from the first on becomes one PhotoItem.
			if (cursor.moveToFirst()) {
				do {
					list.add(PhotoItem.valueOf(cursor))
				} while (cursor.moveToNext())
			}
			list
		}
	}

}
