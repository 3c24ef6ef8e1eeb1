package app.upload

import T.K0_2
import W5.E0_2
import W5.G_2
import W5.a0_2
import W5.f0_2
import W5.i1_2
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.membership.UpgradeMembershipActivity
import com.ixnoto.viewer.profile.detail.UserDetailsFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import app.licensing.ReleaseUploadViewModel
import x5.C_2

/**
 * Shared implementation of many small callbacks; [kind] selects the variant and [target] is the wrapped object.
 */
class ObjectWrapper(val kind: Int, val target: Any?) : T.y_2, H7.o_2, g3.a_2, c3.a_2, H8.f_2, H8.n_2,
    O6.c_2, O3.a_2, Q.b_2, T2.h_2, W5.l1_2, W5.K_2, app.feed.images.H_2, a6.d_2, a6.c_2, a6.b_2, b7.a_2 {

    /**
     * Closes the membership upgrade screen.
     */
    override fun a() {
        (this.target as UpgradeMembershipActivity).finish()
    }

    /**
     * Kind 10 runs the target and ignores the value; every other kind forwards the value to the
     * target's onNext.
     */
    override fun accept(value: Any?) {
        when (this.kind) {
            10 -> {
                (this.target as H8.a_2).run()
                return
            }

            else -> {
                (this.target as D8.s_2).onNext(value)
                return
            }
        }
    }

    /**
     * Kind 11 casts to the target class, throwing ClassCastException on a mismatch; otherwise the
     * list is sorted in place with the target comparator and returned.
     */
    override fun apply(value: Any?): Any? {
        when (this.kind) {
            11 -> {
                return (this.target as Class<*>).cast(value)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as MutableList<Any?>
                @Suppress("UNCHECKED_CAST")
                Collections.sort(list, this.target as Comparator<Any?>)
                return list
            }
        }
    }

    override fun b(): Any {
        // A null from the provider is rejected here so callers always receive a value.
        val provided = (this.target as O6.c_2).b() as N6.e_2?
        if (provided == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return provided
    }

    /**
     * Only an empty value is accepted; anything else throws.
     */
    override fun c(bundle: Bundle, value: String?) {
        val empty = TextUtils.isEmpty(value)
        val host = this.target as E0_2
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // Logged under the "auto" origin as "_err", timestamped now.
        host.s("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun close() {
        val client = this.target as ContentProviderClient?
        client?.release()
    }

    override fun d(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client, for example when acquiring it failed, yields a null cursor rather than an
        // exception.
        val client = this.target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            null
        }
    }

    override fun e() {
        (this.target as CountDownLatch).countDown()
    }

    fun getNetworkCacheDir(): File {
        val provider = this.target as A3.f_2
        val cacheRoot = File((provider.c as Context).cacheDir, "lottie_network_cache")
        // A plain file with the directory's name would block mkdirs, so it is deleted first.
        if (cacheRoot.isFile) {
            cacheRoot.delete()
        }

        if (!cacheRoot.exists()) {
            cacheRoot.mkdirs()
        }

        return cacheRoot
    }

    override fun h(o: K0_2, view: View?): K0_2 {
        val receiver = this.target
        when (this.kind) {
            // Kind 4 stores the three inset values on the panel, then refreshes it.
            4 -> {
                val left = o.a()
                val panel = receiver as F6.h_2
                panel.m = left
                panel.n = o.b()
                panel.o = o.c()
                panel.f()
                return o
            }

            else -> {
                val layout = receiver as CoordinatorLayout
                // Equal insets are ignored, which avoids a relayout on every dispatch.
                if (!Objects.equals(layout.o, o)) {
                    layout.o = o
                    val drawStatusBarBackground: Boolean = o.d() > 0
                    layout.p = drawStatusBarBackground
                    // The layout draws only when it has a status bar background or its own
                    // background.
                    layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
                    val windowInsets = o.a
                    if (!windowInsets.m()) {
                        var index = 0
                        val childCount = layout.childCount

                        while (index < childCount) {
                            val child = layout.getChildAt(index)
                            if (child.fitsSystemWindows && (child.layoutParams as G.e_2).a != null
                                && windowInsets.m()
                            ) {
                                break
                            }

                            ++index
                        }
                    }

                    layout.requestLayout()
                }

                return o
            }
        }
    }

    @Throws(IOException::class)
    fun writeCacheFile(url: String, stream: InputStream, fileType: AccessTokenPayload): File {
        // The file is named as a temp file; its final name uses the same function with isTemp
        // false.
        val fileName = buildCacheFileName(url, fileType, true)
        val file = File(getNetworkCacheDir(), fileName)
        // Both streams are closed even when the copy fails, and the input stream is closed last.
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun j(bundle: Bundle) {
        (this.target as W6.b_2).a("clx", "_ae", bundle)
    }

    override fun k(url: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        val service = this.target as i1_2
        // The pending row ids are taken and cleared up front so a later upload cannot reuse them.
        service.b().n()
        service.g()
        try {
            val responseBody = body ?: ByteArray(0)
            val rowIds = service.y
            C_2.i(rowIds)
            service.y = null
            // Only a 200 or 204 response without an error counts as a successful upload.
            if ((status == 200 || status == 204) && error == null) {
                try {
                    val lastSuccess = service.j.l
                    service.e()
                    lastSuccess.b(System.currentTimeMillis())
                    service.j.m.b(0L)
                    service.C()
                    service.d().p.c(status, responseBody.size, "Successful upload. Got network response. code, size")
                    val store = service.d
                    i1_2.H(store)
                    store.U()
                    try {
                        @Suppress("UNCHECKED_CAST")
                        for (rowId in rowIds as ArrayList<Long>) {
                            try {
                                val queue = service.d
                                i1_2.H(queue)
                                queue.n()
                                queue.o()
                                val database = queue.I()
                                val args = arrayOf(rowId.toString())
                                try {
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (deleteError: SQLiteException) {
                                    val logger = (queue.c as f0_2).j
                                    f0_2.k(logger)
                                    logger.h.b(deleteError, "Failed to delete a bundle in a queue table")
                                    throw deleteError
                                }
                            } catch (rowError: SQLiteException) {
                                val retryIds = service.z
                                if (retryIds == null || !retryIds.contains(rowId)) {
                                    throw rowError
                                }
                            }
                        }
                        val committed = service.d
                        i1_2.H(committed)
                        // Marks the transaction successful; the finally block always ends it,
                        // rolling back if this was not reached.
                        committed.s()
                    } finally {
                        val finished = service.d
                        i1_2.H(finished)
                        finished.V()
                    }
                    service.z = null
                    val client = service.c
                    i1_2.H(client)
                    // If more data is waiting, the next upload is scheduled at once; otherwise the
                    // scheduled time is cleared.
                    if (client.E() && service.E()) {
                        service.t()
                    } else {
                        service.A = -1L
                        service.C()
                    }
                    service.p = 0L
                    return
                } catch (databaseError: SQLiteException) {
                    service.d().h.b(databaseError, "Database error while trying to delete uploaded bundles")
                    service.e()
                    // On a database error uploads are disabled from this moment, recorded as
                    // elapsed realtime.
                    service.p = SystemClock.elapsedRealtime()
                    service.d().p.b(service.p, "Disable upload, time")
                    return
                }
            }
            service.d().p.c(status, error, "Network upload failed. Will retry later. code, error")
            val lastFailure = service.j.m
            service.e()
            lastFailure.b(System.currentTimeMillis())
            // 503 and 429 ask the client to slow down, so they also record a backoff time.
            if (status == 503 || status == 429) {
                val backoff = service.j.k
                service.e()
                backoff.b(System.currentTimeMillis())
            }
            val pending = service.d
            i1_2.H(pending)
            // Failed rows stay in the queue and are handed back for a later retry.
            pending.W(rowIds)
            service.C()
        } finally {
            // Always clears the in-progress flag, whatever the outcome.
            service.u = false
            service.A()
        }
    }

    override fun l() {
    }

    override fun m(transferred: Long, total: Long) {
        val viewModel = this.target as ReleaseUploadViewModel
        // For example, 512 of 2048 bytes gives 25. A total of zero throws ArithmeticException.
        val progressPercentage: Long = 100 * transferred / total
        viewModel.uploadStateSubject.k(StateResult.ofProgress(progressPercentage.toInt()))
    }

    override fun n() {
        val photoView = this.target as PhotoViewV2
        photoView.showPlaceholder = true
        photoView.invalidate()
    }

    override fun o(): Any {
        val type: Type = this.target as Type
        // The map's key class is read from the first type argument, so a raw or wildcard type is
        // rejected.
        if (type !is ParameterizedType) {
            throw F7.p_2("Invalid EnumMap type: " + type.toString(), 1)
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw F7.p_2("Invalid EnumMap type: " + type.toString(), 1)
        }
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    override fun onSuccess(result: Any?) {
        (this.target as CountDownLatch).countDown()
    }

    override fun p(intent: Intent) {
        (this.target as LoggedWebViewFragment).startActivity(intent)
    }

    override fun q(e: Exception) {
        (this.target as CountDownLatch).countDown()
    }

    override fun r(text: String?) {
        (this.target as UserDetailsFragment).refresh()
    }

    /** Logs [message] with up to three [args] on the channel picked by [level] and the two flags. */
    fun dispatchLog(level: Int, message: String, args: List<*>, serviceLog: Boolean, internalLog: Boolean) {
        // Levels start at 1, so level 3 and anything outside 1 to 5 fall to the default channel.
        val index = level - 1
        val host = this.target as a0_2
        val logger = (host.c as f0_2).j
        f0_2.k(logger)
        val channel: G_2 = when (index) {
            0 -> logger.o
            // Levels 2 and 5 pick the service channel first, then the plain one unless the message
            // is internal.
            1 -> if (serviceLog) logger.i else if (!internalLog) logger.j else logger.h
            3 -> logger.p
            4 -> if (serviceLog) logger.l else if (!internalLog) logger.m else logger.k
            else -> logger.n
        }
        // Only one to three arguments are passed on; any other count logs the message alone.
        when (args.size) {
            1 -> channel.b(args[0], message)
            2 -> channel.c(args[0], args[1], message)
            3 -> channel.d(message, args[0], args[1], args[2])
            else -> channel.a(message)
        }
    }

    /**
     * The name argument is unused.
     */
    constructor(service: i1_2, name: String) : this(25, service)

    override fun onSuccess() {
        (this.target as UserDetailsFragment).refresh()
    }

    /**
     * Registers a callback on the source that refers back to this instance.
     */
    constructor(source: k5.j_2, delegate: Delegate) : this(26, delegate) {
        source.w(X6.c_2(1, this))
    }

    /**
     * A fresh latch of one, released by the first success, failure or e().
     */
    constructor() : this(28, CountDownLatch(1))

    constructor(fragment: UserDetailsFragment, user: User, follow: Boolean) : this(27, fragment)

    /**
     * An unstable client survives the provider's process dying; it may be null, which d and close
     * tolerate.
     */
    constructor(context: Context, uri: Uri) : this(
        18,
        context.contentResolver.acquireUnstableContentProviderClient(uri)
    )

    companion object {
        @JvmStatic
        fun buildCacheFileName(url: String, fileType: AccessTokenPayload, isTemp: Boolean): String {
            var suffix = fileType.extension
            if (isTemp) {
                suffix = A.e_2.k(".temp", suffix)
            }

            // Strips every non-word character, so different URLs may map to the same name.
            var name = Regex("\\W+").replace(url, "")
            // The limit keeps the name, plus the prefix and suffix, inside the usual 255-byte file
            // name limit.
            val maxLength = 242 - suffix.length
            // Names too long for the file system are replaced by their MD5 hex digest.
            if (name.length > maxLength) {
                val generator: MessageDigest
                try {
                    generator = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    name = name.substring(0, maxLength)
                    return Z7.a_2.k("lottie_cache_", name, suffix)
                }
                val digest = generator.digest(name.toByteArray())
                val hexString = StringBuilder()

                for (i in digest.indices) {
                    // Two lowercase hex digits per byte give a 32-character name.
                    hexString.append(String.format("%02x", digest[i]))
                }

                name = hexString.toString()
            }

            return Z7.a_2.k("lottie_cache_", name, suffix)
        }
    }
}
