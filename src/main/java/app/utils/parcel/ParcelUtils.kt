/*
 * Gathers static helpers used across the app: a tagged Parcel writer, decoding of Retrofit and
 * GraphQL errors, intent and bundle builders, edge-effect wrappers, and a few concurrency and
 * coroutine utilities. The Parcel writers share one framing. writeHeader emits a tag int and a
 * zero size placeholder and returns the payload start, the caller writes the payload, and
 * finishHeader patches the placeholder with the payload length, so each header call must be
 * followed by one finish call with its returned position. The error helpers build on
 * getHttpStatusCode and getErrorMessage. The shorter-named functions near the end forward their
 * arguments unchanged to the longer-named ones.
 */
package app.utils.parcel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.StrictMode
import android.util.Base64
import android.widget.EdgeEffect
import androidx.core.widget.EdgeEffectCompat
import app.foryou.listeners.FeedListener
import app.graphql.operations.GraphQLException
import app.navigation.Dispatcher
import app.support.ReflectionSupport
import app.system.ErrorMapTypeToken
import app.system.NetworkMonitorProvider
import app.upload.ObjectWrapper
import app.utils.StringFormatter
import com.ixnoto.components.webviews.customtabs.WebViewActivity
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.R
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.upload.LocationSelectFragment
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import retrofit2.HttpException

/**
 * Subclasses supply the reflection lookups; nothing in the companion calls these abstract members.
 */
abstract class ParcelUtils : ReflectionSupport {
    abstract fun isSupported(clazz: Class<*>): Boolean

    abstract fun getConstructor(clazz: Class<*>): Constructor<*>

    abstract fun getFieldNames(clazz: Class<*>): Array<String>

    abstract fun getFieldOffset(
        clazz: Class<*>,
        field: Field,
    ): Method

    companion object {
        @JvmStatic
        fun writeString(out: Parcel, id: Int, value: String?) {
            // A null value writes nothing, not even a header, so the field is simply absent from
            // the parcel; every write helper below keeps the same rule.
            if (value == null) {
                return
            }
            // Example: on an empty parcel writeHeader leaves the position at 8; if the string then
            // ends at 28, finishHeader stores 20 in the size slot at offset 4.
            val fieldSize = writeHeader(out, id)
            out.writeString(value)
            finishHeader(out, fieldSize)
        }

        fun writeStringList(out: Parcel, id: Int, value: List<String?>?) {
            if (value == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            out.writeStringList(value)
            finishHeader(out, fieldSize)
        }

        @JvmStatic
        fun <T : Parcelable?> writeParcelable(
            out: Parcel,
            id: Int,
            value: T?,
            parcelableFlags: Int,
        ) {
            if (value == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            // The value serializes itself with the caller's flags, and its byte count is recorded
            // only through the header framing.
            value.writeToParcel(out, parcelableFlags)
            finishHeader(out, fieldSize)
        }

        fun writeBundle(out: Parcel, id: Int, value: Bundle?) {
            if (value == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            out.writeBundle(value)
            finishHeader(out, fieldSize)
        }

        fun <T : Parcelable?> writeParcelableArray(
            out: Parcel,
            id: Int,
            values: Array<T?>?,
            parcelableFlags: Int,
        ) {
            // A null array writes nothing, while an empty array still writes a header and a count
            // of 0.
            if (values == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            // Inside the field the layout is the element count, then for each element either a
            // single 0 for null or a length int followed by that element's bytes.
            val length = values.size
            out.writeInt(length)
            for (i in 0..<length) {
                val parcelable = values[i]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    // A placeholder 1 is written, the element is serialized, and the placeholder
                    // is then overwritten with the element's byte length.
                    val before = out.dataPosition()
                    out.writeInt(1)
                    val startPosition = out.dataPosition()
                    parcelable.writeToParcel(out, parcelableFlags)
                    val end = out.dataPosition()
                    // Seeking back to before overwrites the placeholder rather than inserting, and
                    // the position then returns to end so the next element follows this payload.
                    out.setDataPosition(before)
                    out.writeInt(end - startPosition)
                    out.setDataPosition(end)
                }
            }
            finishHeader(out, fieldSize)
        }

        fun <T : Parcelable?> writeParcelableList(out: Parcel, id: Int, values: List<T?>?) {
            if (values == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            val length = values.size
            out.writeInt(length)
            for (i in 0..<length) {
                val parcelable = values[i]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    val before = out.dataPosition()
                    out.writeInt(1)
                    val startPosition = out.dataPosition()
                    // Unlike the array variant, list elements are always written with flags 0.
                    parcelable.writeToParcel(out, 0)
                    val end = out.dataPosition()
                    out.setDataPosition(before)
                    out.writeInt(end - startPosition)
                    out.setDataPosition(end)
                }
            }
            finishHeader(out, fieldSize)
        }

        fun writeIBinder(out: Parcel, id: Int, value: IBinder?) {
            if (value == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            out.writeStrongBinder(value)
            finishHeader(out, fieldSize)
        }

        fun writeIntArray(out: Parcel, id: Int, value: IntArray?) {
            if (value == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            out.writeIntArray(value)
            finishHeader(out, fieldSize)
        }

        fun writeLongArray(out: Parcel, id: Int, value: LongArray?) {
            if (value == null) {
                return
            }
            val fieldSize = writeHeader(out, id)
            out.writeLongArray(value)
            finishHeader(out, fieldSize)
        }

        @JvmStatic
        fun writeHeader(
            out: Parcel,
            fieldId: Int,
        ): Int {
            // The high 16 bits are all ones and fieldId fills the low half, so an id wider than 16
            // bits would spill into those marker bits.
            out.writeInt(
                -0x10000 or fieldId,
            )
            // This is the size placeholder, which finishHeader rewrites once the payload length is
            // known.
            out.writeInt(0)
            // The returned position is the payload start and must be passed unchanged to
            // finishHeader.
            return out.dataPosition()
        }

        @JvmStatic
        fun writeShortPair(
            out: Parcel,
            id: Int,
            value: Int,
        ) {
            // Packs value into the upper 16 bits and id into the lower ones, so id 3 with value 5
            // gives 0x00050003; no size slot is written.
            out.writeInt(id or (value shl 16))
        }

        @JvmStatic
        fun finishHeader(
            out: Parcel,
            fieldSize: Int,
        ) {
            val end = out.dataPosition()
            // fieldSize - 4 is the placeholder slot written by writeHeader, directly before the
            // payload start.
            out.setDataPosition(fieldSize - 4)
            // Stores the payload byte count, then restores the position so that further writes
            // append after the field.
            out.writeInt(end - fieldSize)
            out.setDataPosition(end)
        }

        /**
         * Creates an [Intent] to launch the WebView.
         *
         * @param uri The address to navigate the WebView to
         * @param title Title to display in the WebView's toolbar
         *
         * @return Intent to be launched in a WebView.
         */
        fun createWebViewIntent(
            context: Context?,
            uri: Uri,
            title: String,
        ): Intent {
            // The address travels as its string form next to the toolbar title.
            return Intent(context, WebViewActivity::class.java)
                .putExtra(
                    WebViewActivity.EXTRA_NAVIGATION_URL,
                    uri.toString(),
                )
                .putExtra(
                    WebViewActivity.EXTRA_SCREEN_TITLE,
                    title,
                )
        }

        fun categoryIdFromIntent(data: Intent): Int {
            // -1 is returned when the extra is absent, matching the value createCategoryBundle
            // stores for a null id.
            return data.getIntExtra(ChooseCategoryFragment.categoryIdExtraKey, -1)
        }

        fun getSigningCertificateHash(ctx: Context): String {
            try {
                // retrieving signature info from PackageManager
                @SuppressLint("PackageManagerGetSignatures") val packageInfo =
                    ctx.packageManager.getPackageInfo(
                        ctx.packageName,
                        PackageManager.GET_SIGNATURES,
                    )
                val signatures = packageInfo.signatures
                val sb = StringBuilder()

                // using SHA1 algorithm
                val digest = MessageDigest.getInstance("SHA1")
                // digest() resets the MessageDigest, so each certificate is hashed on its own
                // rather than together with the ones before it.
                for (certificate in signatures!!) {
                    digest.update(certificate.toByteArray())
                    // Base64.DEFAULT ends each encoded hash with a line terminator, which stays in
                    // front of the ':' separator.
                    sb.append(
                        Base64.encodeToString(digest.digest(), Base64.DEFAULT),
                    )
                    sb.append(":")
                }

                // chopping of last ":"
                if (sb.length > 0) {
                    sb.setLength(sb.length - 1)
                }

                return sb.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package or an unavailable SHA1 algorithm yields an empty string, the
                // same result as having no signatures.
                return ""
            } catch (e: NoSuchAlgorithmException) {
                return ""
            }
        }

        fun getHttpStatusCode(throwable: Throwable): Int {
            // -1 is the result for any throwable that is neither an HttpException nor a
            // GraphQLException, and for those whose status cannot be found.
            var statusCode = -1
            if (throwable is HttpException) {
                val response = throwable.response()
                statusCode = if (response != null) response.code() else -1
            } else if (throwable is GraphQLException) {
                // The top-level extension status is used first, and the nested response status is
                // the fallback.
                statusCode = throwable.errorExtensions.status
                    ?: throwable.errorExtensions.response?.status
                    ?: -1
            }
            return statusCode
        }

        fun getErrorMessage(throwable: Throwable): String {
            when (throwable) {
                is HttpException -> {
                    try {
                        // Returns the raw error body text; a missing response or body gives an
                        // empty string, and a read failure is caught below.
                        return throwable.response()?.errorBody()?.string() ?: ""
                    } catch (e: IOException) {
                        return ""
                    }
                }
                is GraphQLException -> {
                    return throwable.errorExtensions.response?.body?.error ?: ""
                }
            }
            return ""
        }

        fun getErrorCode(throwable: Throwable): String {
            when (throwable) {
                is HttpException -> {
                    val gson = Gson()
                    // The body from getErrorMessage is parsed as a string map; an empty body
                    // parses to null and malformed JSON is caught, so both end in an empty code.
                    val errorConverter: Map<String, String>? = try {
                        gson
                            .fromJson(
                                getErrorMessage(throwable),
                                ErrorMapTypeToken().type,
                            )
                    } catch (e: JsonParseException) {
                        null
                    }
                    // Only the error_code entry is used, so a body of {"error_code":"E1"} yields
                    // "E1".
                    return errorConverter?.get("error_code") ?: ""
                }
                is GraphQLException -> {
                    return throwable.errorExtensions.response?.body?.errorCode ?: ""
                }
            }
            return ""
        }

        fun isClientError(throwable: Throwable): Boolean {
            val code = getHttpStatusCode(throwable)
            // This is the half-open range 400 to 499; the -1 fallback means any unclassified
            // throwable is not a client error.
            return code >= 400 && code < 500
        }

        fun isNetworkConnected(): Boolean {
            // Reads the connection state from the shared monitor on every call; nothing is cached
            // here.
            return NetworkMonitorProvider.instance.value.isConnected()
        }

        fun statusCodeToString(statusCode: Int): String {
            // Codes missing from the table, such as 1 or 9, fall through to the else branch, so 9
            // becomes "unknown status code: 9".
            return when (statusCode) {
                -1 -> "SUCCESS_CACHE"
                0 -> "SUCCESS"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                10 -> "DEVELOPER_ERROR"
                13 -> "ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                16 -> "CANCELED"
                17 -> "API_NOT_CONNECTED"
                18 -> "DEAD_CLIENT"
                19 -> "REMOTE_EXCEPTION"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> "RECONNECTION_TIMED_OUT"
                else -> "unknown status code: $statusCode"
            }
        }

        fun getEdgeDistance(edge: EdgeEffect): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectCompat.getDistance(edge)
            } else {
                0f
            }

        fun onPullDistance(
            edge: EdgeEffect,
            deltaDistance: Float,
            displacement: Float,
        ): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Returns the distance that the edge effect actually consumed.
                EdgeEffectCompat.onPullDistance(edge, deltaDistance, displacement)
            } else {
                // Older versions call onPull and report the full deltaDistance as consumed.
                edge.onPull(deltaDistance, displacement)
                deltaDistance
            }

        fun startChooseCategoryActivity(
            activity: Activity,
            args: Bundle,
            requestCode: Int,
        ) {
            Dispatcher.startActivityForResultHeadless(
                activity,
                ChooseCategoryFragment::class.java,
                args,
                requestCode,
            )
            // The transition override comes right after the launch call so that it applies to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        fun startActivityWithTransition(
            context: Context,
            intent: Intent,
        ) {
            context.startActivity(intent)
            // A non-Activity context still starts the intent, but without the custom animation.
            if (context is Activity) {
                context.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                )
            }
        }

        // The same helpers under the names that callers use.
        fun isEnabled(): Boolean = isNetworkConnected()

        fun isConnected(): Boolean = isNetworkConnected()

        fun isNetworkAvailable(): Boolean = isNetworkConnected()

        fun statusCode(throwable: Throwable): Int = getHttpStatusCode(throwable)

        fun getCategoryIdFromIntent(data: Intent): Int = categoryIdFromIntent(data)

        fun newWebViewIntent(context: Context?, uri: Uri, title: String): Intent = createWebViewIntent(context, uri, title)

        fun openActivityForResult(activity: Activity, args: Bundle, requestCode: Int) = startChooseCategoryActivity(activity, args, requestCode)

        fun startActivity(context: Context, intent: Intent) = startActivityWithTransition(context, intent)

        fun writeBinder(out: Parcel, id: Int, value: IBinder?) = writeIBinder(out, id, value)

        /** The place that the location picker put in its result, or null. */
        fun <T : Parcelable> getLocation(data: Intent?): T? = data?.getParcelableExtra(LocationSelectFragment.EXTRA_LOCATION)

        fun createQuestBundle(quest: Quest): Bundle {
            val bundle = Bundle()
            // The whole quest object travels as a Parcelable under KEY_QUEST.
            bundle.putParcelable(QuestDetailsFragment.KEY_QUEST, quest)
            return bundle
        }

        fun createTabBundle(
            questId: Int,
            isWinner: Boolean,
            tabId: String?,
        ): Bundle {
            // The bundle starts from StringFormatter.createBundle with the tab id, then gains the
            // quest id, the winner flag and the tab id again under SELECT_TAB_KEY.
            val bundle = StringFormatter.createBundle(tabId, "tab")
            bundle.putInt(QuestDetailsFragment.KEY_QUEST_ID, questId)
            bundle.putBoolean(QuestDetailsFragment.KEY_QUEST_WINNER, isWinner)
            bundle.putString(QuestDetailsFragment.SELECT_TAB_KEY, tabId)
            return bundle
        }

        fun createCategoryBundle(categoryId: Int?): Bundle {
            val bundle = Bundle()
            // A null id is stored as -1, the same value categoryIdFromIntent returns when the key
            // is missing.
            bundle.putInt(ChooseCategoryFragment.categoryIdExtraKey, categoryId ?: -1)
            return bundle
        }

        /**
         * Created lazily by getSharedCache; it is volatile so that a thread reading it outside the
         * lock sees a fully published instance.
         */
        @Volatile var sSharedCache: ObjectWrapper? = null

        fun getSharedCache(context: Context): ObjectWrapper {
            // Only the application context reaches the cached object, so it does not keep the
            // caller's Activity alive.
            val appContext = context.applicationContext
            var instance = sSharedCache
            if (instance == null) {
                // Double-checked locking: the field is read again under the class lock so that two
                // racing callers create only one instance.
                synchronized(ObjectWrapper::class.java) {
                    instance = sSharedCache
                    if (instance == null) {
                        instance = ObjectWrapper(kind = 0, target = FeedListener(20, appContext))
                        sSharedCache = instance
                    }
                }
            }
            return instance as ObjectWrapper
        }

        @Volatile var sClient: Any? = null

        fun <E : Enum<E>> createEnumEntries(entries: Array<E>): List<E> {
            // The list wraps the array rather than copying it, so writes to the array show through
            // the list.
            return entries.asList()
        }

        fun calculateNewCapacity(
            initialCapacity: Int,
            minimumCapacity: Int,
        ): Int {
            if (minimumCapacity < 0) {
                // A negative minimum means the requested size has overflowed Int.
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            val oldCapacity = initialCapacity

            // always growing up by 50%
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1

            // Example: capacity 10 grows to 16; if the minimum is 40, highestOneBit(39) is 32, so
            // the capacity becomes 64, the next power of two at or above 40.
            if (newCapacity < minimumCapacity) {
                newCapacity = java.lang.Integer.highestOneBit(minimumCapacity - 1) * 2
            }
            // Large capacities can wrap negative during growth or doubling, and they are clamped
            // to Int.MAX_VALUE.
            if (newCapacity < 0) { // overflow
                newCapacity = Int.MAX_VALUE
            }
            return newCapacity
        }

        fun <T, V> compareAndSetLoop(
            fieldUpdater: AtomicReferenceFieldUpdater<T, V>,
            obj: T,
            expect: V,
            update: V,
        ): Boolean {
            // Retries the CAS for as long as the field still holds the expected value
            do {
                // Returns true on the first successful swap; otherwise it retries while the field
                // still holds expect by identity, and returns false once another value is present.
                if (fieldUpdater.compareAndSet(obj, expect, update)) {
                    return true
                }
            } while (fieldUpdater.get(obj) === expect || fieldUpdater.get(obj) === expect)
            return false
        }

        /**
         * Invokes [block] with [receiver] and [completion] without dispatching.
         *
         * @param completion coroutine that receives the result
         * @param receiver receiver passed to [block]
         * @param block the code to be executed
         *
         * @return [COROUTINE_SUSPENDED] if the block suspended or the coroutine still waits
         * for its children, otherwise the final state
         */
        fun runCoroutine(
            completion: Continuation<Any?>,
            receiver: Any?,
            block: Function2<Any?, Any?, Any?>,
        ): Any? {
            // A thrown exception becomes a failed result so it is handled like a normal value.
            val result = try {
                // The block runs directly on the caller's thread with completion as its
                // continuation, so no dispatcher is involved.
                block.invoke(receiver, completion)
            } catch (ex: Throwable) {
                Result.failure<Any?>(ex)
            }
            // The suspension marker is passed back untouched so that the caller can wait for
            // resumption.
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            // An exception caught above is rethrown here rather than returned.
            if (result is Result<*>) throw result.exceptionOrNull()!!
            // Any other value is the block's finished result.
            return result
        }

        /**
         * Runs [callable] with a relaxed StrictMode thread policy and restores the previous
         * policy afterwards.
         *
         * @param callable The callable meant for blocking task execution
         */
        @Throws(Exception::class)
        fun callWithLaxStrictMode(callable: Callable<*>): Any? {
            /* Save current policy and relax all checks for duration of blocking call.  */
            val currentPolicy = StrictMode.getThreadPolicy()
            try {
                // LAX turns off every thread-policy check for the length of the call.
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
                return callable.call()
            } finally {
                // The finally block restores the saved policy even when the callable throws, so
                // the relaxed policy never outlives this call on the thread.
                StrictMode.setThreadPolicy(currentPolicy)
            }
        }
    }
}
