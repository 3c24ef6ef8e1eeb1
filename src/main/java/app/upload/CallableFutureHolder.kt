/*
 * Holds a kind code and two untyped slots, first and second, which the constructors or callers
 * fill and each method casts to the type it needs, so a slot of the wrong type fails only when
 * that method runs. One group of methods keeps a position cache: first holds an int array using -1
 * for empty entries, and second holds a mutable list of tracked items. ensureCapacity must run
 * before reverseLookup, insertGap and removeGap, which return early while the array is null. The
 * other methods forward to objects in the slots, and kind 10 makes equality, hashing and text
 * behave like a value pair.
 */
package app.upload

import reactivex.Observable
import reactivex.ObservableSource
import reactivex.Scheduler
import util.function.ConsumerCallback
import rxinternal.ObjectHelper
import privacy.PrivacyFeature
import viewcompat.InsetsSnapshot
import viewcompat.InsetsListener
import focusview.FocusViewClickHandler
import focusview.FocusViewOptions
import app.tasks.LottieCompositionFactory
import lottie.LottieResult
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.views.recyclerview.PxRecyclerView
import com.ixnoto.viewer.explore.views.ExploreCardTitleView
import com.google.android.gms.internal.cast.J1_2
import com.google.android.gms.internal.cast.b0_2
import com.google.android.gms.internal.cast.s_2
import com.google.android.gms.internal.cast.t_2
import com.google.android.gms.internal.measurement.Z0_2
import app.callbacks.FlaggedPairHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.webbridge.BundleCallback
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.Locale
import java.util.zip.ZipInputStream
import login.AiDataKeywordData
import login.QuestsViewModel
import app.ui.touch.ResultHolder
import app.support.TrackItem
import refresh.Refresher
import padding.CommentPayload
import padding.ChartTypeMapping
import mediarouter.RouterAccess
import mediarouter.Settings
import mediarouter.SettingsBuilder
import mediarouter.SystemRouteProvider
import common.Preconditions
import cast.CastOptions
import app.flow.FlowCollectorAdapter
import app.utils.FlowMapper
import utils.LogHelper
import app.userlist.ui.UserListListener
import app.crash3.FlowSource
import app.crash3.FlowCollector
import app.providers.ContextProvider
import analytics.EventReceiver
import billing.ProductQuery
import pairs.ValuePair
import viewbinding.BoundView

class CallableFutureHolder(val kind: Int) : FlowSource, ConsumerCallback<Any?, Any?>,
    ContextProvider, OnCompleteListener<Any?>, BundleCallback, BoundView, InsetsListener,
    UserListListener {

    /**
     * Stores both slots directly; the kind then chooses how equals, hashCode, toString and getView
     * behave.
     */
    constructor(kind: Int, first: Any?, second: Any?) : this(kind) {
        this.first = first
        this.second = second

    }

    /**
     * Uses kind 13 and keeps only the track item's content, or null when the item is null.
     */
    constructor(trackItem: TrackItem?) : this(13) {
        first = trackItem?.content
    }

    /**
     * Uses kind 16, which makes getView return the stored view; the title view goes into second.
     */
    constructor(view: View, recyclerView: RecyclerView, titleView: ExploreCardTitleView) : this(16) {
        first = view
        second = titleView
    }

    /**
     * Untyped slots read by every method below; nothing checks their types until a method casts
     * them.
     */
    var first: Any? = null
    var second: Any? = null
    /**
     * Expects first to hold the view model and second the keyword data, and passes both on with
     * the bundle and feature.
     */
    override fun onBundleResult(bundle: Bundle, privacyFeature: PrivacyFeature) {
        (first as QuestsViewModel).handleResult(second as AiDataKeywordData, bundle, privacyFeature)
    }

    /**
     * Applies the stored selector to the upstream and observes the resulting source on the
     * stored scheduler.
     */
    override fun apply(upstream: Any?): Any {
        // The upstream must be an Observable and first must hold the selector function; if the
        // selector returns null, requireNonNull fails with the message below before wrap or
        // observeOn runs.
        val observable = upstream as Observable<*>
        return (first as ConsumerCallback<Any?, Any?>).apply(observable).let {
            ObjectHelper.requireNonNull(
                it, "The selector returned a null ObservableSource"
            )
            // observeOn with the scheduler in second makes the downstream receive events on that
            // scheduler.
            Observable.wrap(it as ObservableSource<Any?>).observeOn(second as Scheduler)
        }
    }

    fun build(): ProductQuery {
        // second is read as the product type and first as the product id. The "first_party" type
        // is rejected before the null checks run; with first = "sku" and second = "subs", all
        // three checks pass and the query is built from this holder.
        require(!("first_party" == second as String?)) { "Serialized doc id must be provided for first party products." }
        require(!(first as String? == null))
        { "Product id must be provided." }
        require(!(second as String? == null))
        { "Product type must be provided." }
        return ProductQuery(this)
    }

    fun reset() {
        // Marks every cached position as empty but keeps the array at its size, and drops the
        // tracked item list.
        val positions = first as IntArray?
        positions?.fill(-1)
        second = null
    }

    /**
     * Grows the position array so that it can hold the given index. New slots are set to -1.
     */
    fun ensureCapacity(i: Int) {
        val positions = first as IntArray?
        if (positions == null) {
            // The first array gets max(i, 10) + 1 slots: i = 3 gives 11 and i = 25 gives 26. Every
            // slot starts at -1.
            first = IntArray(
                Math.max(
                    i,
                    10
                ) + 1
            )
            val created = first as IntArray
            created.fill(-1)
        } else if (i >= positions.size) {
            // Doubles the length until it exceeds i. For example, size 11 and i = 30 grow to 22
            // and then 44.
            var length = positions.size
            while (length <= i) {
                length *= 2
            }
            val grown = IntArray(length)
            System.arraycopy(positions, 0, grown, 0, positions.size)
            first = grown
            val expanded = first as IntArray
            // Only the new tail is set to -1; the copied entries keep their values.
            expanded.fill(-1, positions.size, expanded.size)
        }
    }

    /**
     * Drops the tracked item at the given position and clears the cached positions from there
     * up to and including the next tracked item at or after it, or to the end when there is
     * none. Returns the end of the cleared range, or -1 when nothing is cached for the position.
     */
    fun reverseLookup(i: Int): Int {
        if (first == null) {
            return -1
        }
        if (i >= (first as IntArray).size) {
            return -1
        }
        // Searches from the end for items whose b equals i and removes one. It then removes the
        // first item in list order whose b is at or after i, and that b becomes the end. If the
        // list is null or nothing matches, the end is -1.
        val items = second as MutableList<G0_2>?
        var end = items?.run {
            (size - 1 downTo 0).firstOrNull { index ->
                items[index].b == i
            }?.let { index ->
                items.remove(items[index])
            }
            (0 until items.size).find { index ->
                items[index].b >= i
            }?.let { index ->
                items.removeAt(index).b
            }
        } ?: -1

        // With no tracked item to stop at, everything from i to the end of the array is cleared
        // and the array size is returned.
        if (end == -1) {
            (first as IntArray).fill(-1, i, (first as IntArray).size)
            return (first as IntArray).size
        }
        // The range includes the tracked item's own slot. For example, with size 20, i = 5 and
        // items with b of 5 and 9, the item at 5 is dropped, 9 gives end 10, slots 5 to 9 are
        // cleared, and the method returns 10.
        end++
        val min = Math.min(end, (first as IntArray).size)
        (first as IntArray).fill(-1, i, min)
        return min
    }

    /**
     * Shifts the cached positions from the given index forward by the given count, sets the
     * opened range to -1 and moves tracked items at or after the index by the same count.
     */
    fun insertGap(i: Int, count: Int) {
        if (first == null) {
            return
        }
        if (i >= (first as IntArray).size) {
            // This is happening outside the boundaries of where we care. No need to track.
            return
        }
        // For example, with i = 4, count = 3 and size 11, end is 7.
        val end = i + count

        // Capacity grows only when end is at or past the current size.
        ensureCapacity(end)
        // The array is read again after ensureCapacity, because that call may replace it with a
        // larger one.
        val positions = first as IntArray
        // Moves size - i - count entries from i to end. With size 11, entries 4 to 7 move to 7 to
        // 10 and the old tail drops off. Slots 4 to 6 are then set to -1.
        System.arraycopy(positions, i, positions, end, positions.size - i - count)
        (first as IntArray).fill(-1, i, end)

        val items = second as MutableList<G0_2>?
        items?.run {
            (size - 1 downTo 0).forEach { index ->
                if (items[index].b >= i) {
                    // Tracked items at or after the insertion point move by count, so an item at 5
                    // becomes 8.
                    items[index].b = items[index].b + count
                }
            }
        }
    }

    /**
     * Shifts the cached positions after the removed range back by the given count, sets the
     * freed tail to -1, drops tracked items inside the range and moves the ones after it.
     */
    fun removeGap(i: Int, count: Int) {
        if (first == null) {
            return
        }
        if (i >= (first as IntArray).size) {
            // This is happening outside the boundaries of where we care. No need to track.
            return
        }
        // For example, with i = 4, count = 3 and size 11, the removed range is 4 to 6 and end is
        // 7.
        val end = i + count

        ensureCapacity(end)

        val positions = first as IntArray
        // Moves entries 7 to 10 down to 4 to 7, and then sets the last count slots, 8 to 10, to
        // -1.
        System.arraycopy(positions, end, positions, i, positions.size - i - count)
        (first as IntArray).fill(-1, (first as IntArray).size - count, (first as IntArray).size)

        val items = second as MutableList<G0_2>?
        items?.run {
            (size - 1 downTo 0).forEach { index ->
                val item = items[index]
                // The list is walked from the end, so removeAt does not shift any index still to
                // be visited.
                val position = item.b
                if (position >= i) {
                    if (position < end) {
                        // Items inside the removed range are dropped; with i = 4 and count = 3, an
                        // item at 5 is removed.
                        items.removeAt(index)
                    } else {
                        // Items after the range move back, so an item at 9 becomes 6.
                        item.b = position - count
                    }
                }
            }
        }
    }

    override fun get(): Any {
        // Both slots are providers: first must supply a Context and second the options. A new
        // click handler is built on every call.
        val context = (first as ContextProvider).get() as Context
        val options = (second as ContextProvider).get()
        return FocusViewClickHandler(context, options as FocusViewOptions)
    }

    /**
     * Passes a copy of the stored initial padding to the insets handler.
     */
    override fun applyWindowInsets(insets: InsetsSnapshot, view: View): InsetsSnapshot {
        val padding = ChartTypeMapping()
        // second must hold the initial padding, or the !! throws. The copy means that whatever the
        // insets handler does to the padding it gets, the stored initial values stay the same for
        // the next insets pass.
        val initial = second as ChartTypeMapping?
        padding.left = initial!!.left
        padding.top = initial.top
        padding.right = initial.right
        padding.bottom = initial.bottom
        return (first as CommentPayload).applyInsets(
            view, insets, padding
        )
    }

    override fun equals(other: Any?): Boolean {
        // Only kind 10 compares by content, and only against a ValuePair whose first and second
        // equal the slots. Any other kind uses identity from Any.
        return when (kind) {
            10 -> {
                val pair = other as? ValuePair<*, *>
                pair?.run {
                    pair.first == this@CallableFutureHolder.first && pair.second == this@CallableFutureHolder.second
                } ?: false
            }

            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        when (kind) {
            10 -> {
                val firstValue = this.first
                // A null slot hashes as 0 and the two hashes are XORed. For example, first "a"
                // (hash 97) with second null gives 97.
                val firstHash = if (firstValue == null) 0 else firstValue.hashCode()
                val secondValue = this.second
                val secondHash = if (secondValue == null) 0 else secondValue.hashCode()
                return firstHash xor secondHash
            }

            else -> return super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            10 -> {
                "Pair{$first $second}"
            }

            else -> {
                super.toString()
            }
        }
    }

    /**
     * An IOException from writing or reopening the temporary cache file reaches the caller.
     */
    @Throws(IOException::class)
    fun loadComposition(
        context: Context, name: String, stream: InputStream, contentType: String?,
        cacheKey: String?
    ): LottieResult<*> {
        // A null content type is treated as JSON.
        val type = contentType ?: "application/json"
        val composition: LottieResult<*>
        val extension: FileExtension
        // A zip content type, or a name ending in ".lottie" before its first '?', selects the zip
        // path; "anim.lottie?v=2" checks "anim.lottie".
        if (type.contains("application/zip") || type.contains("application/x-zip") ||
            type.contains("application/x-zip-compressed") || name.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")
        ) {
            LogHelper.d()

            extension = FileExtension.ZIP
            // The stream is first written to a temporary file through the cache in first and then
            // parsed from that file. This happens only when there is a cache key and first holds a
            // NetworkCache; otherwise the stream is parsed directly, with no cache name.
            if (cacheKey != null && first as NetworkCache? != null) {
                val file =
                    (first as NetworkCache).writeTempCacheFile(name, stream, extension)
                composition = LottieCompositionFactory.fromZipStreamSync(
                    context,
                    ZipInputStream(FileInputStream(file)), name
                )
            } else {
                composition = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(stream), null)
            }
        } else {
            LogHelper.d()
            extension = FileExtension.JSON
            if (cacheKey != null && first as NetworkCache? != null) {
                val file =
                    (first as NetworkCache).writeTempCacheFile(name, stream, extension)
                composition = LottieCompositionFactory.fromJsonInputStreamSync(
                    FileInputStream(
                        file.absolutePath
                    ), name
                )
            } else {
                composition = LottieCompositionFactory.fromJsonInputStreamSync(stream, null)
            }

        }
        // Only a successful parse with a cache makes the temporary file permanent, by removing
        // ".temp" from its path.
        if (cacheKey != null && composition.value != null && first as NetworkCache? != null) {
            val fileName: String = NetworkCache.filenameForUrl(
                name, extension, true
            )
            val file =
                File((first as NetworkCache).parentDir(), fileName)
            val renamedPath = file.absolutePath.replace(".temp", "")
            val renamedFile = File(renamedPath)
            val renameTo = file.renameTo(renamedFile)
            renamedFile.toString()
            LogHelper.d()
            if (!renameTo) {
                // A failed rename is only logged, and the parsed composition is still returned.
                LogHelper.w("Unable to rename cache file " + file.absolutePath + " to " + renamedFile.absolutePath + ".")
            }
        }
        return composition
    }

    override suspend fun collect(collector: FlowCollector<*>) {
        // Wraps the downstream collector so that values from the source in first pass through the
        // mapper in second before they reach it.
        val flowCollector = FlowCollectorAdapter<Any, Any>(
            collector, second as FlowMapper<in Any?, out Any>, 1
        )
        (first as FlowSource).collect(flowCollector)
    }

    /**
     * Routes a named event to the first receiver when its origin is "clx", otherwise to the
     * second one.
     */
    fun onAnalyticsEvent(id: Int, bundle: Bundle) {
        val locale = Locale.US
        bundle.toString()
        Log.isLoggable("FirebaseCrashlytics", 2)
        // Events without a name are ignored.
        val name = bundle.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                // A missing params bundle is replaced by an empty one, so the origin check and the
                // receiver always get a non-null bundle.
                params = Bundle()
            }
            val receiver = if ("clx" == params.getString("_o")) {
                first as EventReceiver?
            } else {
                second as EventReceiver?
            }
            // A null receiver slot drops the event without an error.
            receiver?.receiveEvent(params, name)
        }
    }

    /**
     * Reads the value for the stored key, using the shared cache and querying the content
     * provider on a miss.
     */
    fun readSetting(): Any? {
        // first must be a FlaggedPairHolder whose c is a Context, and second must be the string
        // key.
        val helper = first as FlaggedPairHolder
        val key = second as String
        val contentResolver = (helper.c as Context).contentResolver
        val uri = Z0_2.a
        var result: String?
        val version: Any?
        synchronized(Z0_2::class.java) {
            val cache = Z0_2.e
            result = null
            // The first call creates the map, sets a new Z0_2.j object and registers a content
            // observer on the Z0_2.a URI.
            if (cache == null) {
                Z0_2.d.set(false)
                Z0_2.e = HashMap()
                Z0_2.j = Any()
                contentResolver.registerContentObserver(
                    Z0_2.a, true,
                    com.google.android.gms.internal.auth.c_2(null, 2)
                )
            } else if (Z0_2.d.getAndSet(false)) {
                Z0_2.e.clear()
                Z0_2.f.clear()
                Z0_2.g.clear()
                Z0_2.h.clear()
                Z0_2.i.clear()
                Z0_2.j = Any()
            }
            // The Z0_2.j object seen under the lock is kept and later passed with the query result
            // to Z0_2.a.
            version = Z0_2.j
            // A key that is present returns at once, even when its cached value is null, so no
            // query is made.
            if (Z0_2.e.containsKey(key)) {
                val cached = Z0_2.e[key] as String?
                if (cached != null) {
                    result = cached
                }
                return result
            }
            val length = Z0_2.k.size
        }
        // The query runs after the lock is released, with the key as the only selection argument;
        // a null cursor leaves the result null.
        val cursor = contentResolver.query(Z0_2.a, null, null, arrayOf(key), null)
        if (cursor != null) {
            try {
                // An empty result is still passed to Z0_2.a, with a null value.
                if (!cursor.moveToFirst()) {
                    Z0_2.a(version, key, null)
                } else {
                    var value = cursor.getString(1)
                    if (value != null && value.equals(null)) {
                        value = null
                    }
                    Z0_2.a(version, key, value)
                    if (value != null) {
                        result = value
                    }
                }
            } finally {
                // The cursor is closed even when reading a row throws.
                cursor.close()
            }
        }
        return result
    }

    /**
     * Applies the output switcher flag from the module together with the cast options to the
     * media router settings.
     */
    override fun onComplete(task: Task<Any?>) {
        val castRouter = first as t_2
        val successful = task.n()
        val logger = t_2.m
        val moduleFlag: Boolean
        // A failed task, or a bundle without the flag key, counts as the flag being true.
        if (successful) {
            val bundle = task.j() as Bundle?
            val flagPresent = bundle != null &&
                bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")
            logger.debug(
                "The module-to-client output switcher flag %s",
                if (flagPresent) "existed" else "not existed"
            )
            moduleFlag = if (flagPresent) {
                bundle!!.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")
            } else {
                true
            }
        } else {
            moduleFlag = true
        }
        val options = second as CastOptions
        logger.info(
            "Set up output switcher flags: %b (from module), %b (from CastOptions)",
            moduleFlag, options.sessionTransferEnabled
        )
        // Session transfer needs both sources, so a module flag of false with options set to true
        // gives false.
        val sessionTransfer = moduleFlag && options.sessionTransferEnabled
        // Nothing is applied unless both castRouter.h and castRouter.i are non-null.
        if (castRouter.h != null) {
            val castOptions = castRouter.i
            if (castOptions != null) {
                val builder = SettingsBuilder()
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 30, all three settings keep the builder's defaults, and media transfer
                // is false.
                builder.mediaTransferEnabled = sdkInt >= 30
                if (sdkInt >= 30) {
                    builder.mediaTransferEnabled = sessionTransfer
                }
                val transferToLocal = castOptions.transferToLocalEnabled
                if (sdkInt >= 30) {
                    builder.transferToLocalEnabled = transferToLocal
                }
                val outputSwitcher = castOptions.outputSwitcherEnabled
                if (sdkInt >= 30) {
                    builder.outputSwitcherEnabled = outputSwitcher
                }
                val settings = Settings(builder)
                RouterAccess.checkCallingThread()
                val globalRouter = RouterAccess.getGlobalRouter()
                // The previous settings are kept so the transfer-to-local change can be detected
                // after the swap.
                val previous = globalRouter.settings
                globalRouter.settings = settings
                val transferEnabled = globalRouter.isMediaTransferEnabled()
                val dispatcher = globalRouter.callbackDispatcher
                if (transferEnabled) {
                    // Creates and registers the platform provider the first time media transfer is
                    // on, then posts an update task on the scheduler's handler.
                    if (globalRouter.platformProvider == null) {
                        val callback = ResultHolder(10, globalRouter)
                        val context = globalRouter.context
                        val provider = SystemRouteProvider(context, callback)
                        globalRouter.platformProvider = provider
                        globalRouter.addProvider(provider, true)
                        globalRouter.updateDiscoveryRequest()
                        val scheduler = globalRouter.updateScheduler
                        (scheduler.handler as Handler).post(scheduler.updateTask as Refresher)
                    }
                    // A null previous setting counts as false. The pending flag makes repeated
                    // changes send only one message before it is handled.
                    if ((previous != null && previous.transferToLocalEnabled) != settings.transferToLocalEnabled) {
                        val provider = globalRouter.platformProvider
                        provider.discoveryRequest = globalRouter.discoveryRequest
                        if (!provider.discoveryChangePending) {
                            provider.discoveryChangePending = true
                            provider.handler.sendEmptyMessage(2)
                        }
                    }
                } else {
                    // With media transfer off, any platform provider is detached, its record is
                    // removed and dispatched, and an update task is posted.
                    val provider = globalRouter.platformProvider
                    if (provider != null) {
                        val record = globalRouter.findProviderRecord(provider)
                        if (record != null) {
                            RouterAccess.checkCallingThread()
                            provider.callback = null
                            provider.setDiscoveryRequest(null)
                            globalRouter.updateProviderDescriptor(record, null)
                            dispatcher.dispatch(514, record)
                            globalRouter.providers.remove(record)
                        }
                        globalRouter.platformProvider = null
                        val scheduler = globalRouter.updateScheduler
                        (scheduler.handler as Handler).post(scheduler.updateTask as Refresher)
                    }
                }
                // Listeners get the new settings in every case where both castRouter.h and
                // castRouter.i are non-null, after the provider changes.
                dispatcher.dispatch(769, settings)
                logger.info(
                    "media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b",
                    castRouter.l, sessionTransfer, transferToLocal, outputSwitcher
                )
                // The transfer listener needs castRouter.k; checkNotNull throws if it is missing.
                if (transferToLocal) {
                    s_2.c
                    val sessionManager = castRouter.k
                    Preconditions.checkNotNull(sessionManager)
                    val transferListener = s_2(sessionManager)
                    RouterAccess.checkCallingThread()
                    RouterAccess.getGlobalRouter().transferListener = transferListener
                    J1_2.a(b0_2.CAST_TRANSFER_TO_LOCAL_ENABLED)
                }
            }
        }
    }

    override fun getView(): View? {
        // Every kind returns first. Kinds 15 and 17 cast it to RelativeLayout or PxRecyclerView,
        // so another view type throws a ClassCastException.
        when (kind) {
            16 -> return first as View?
            15 -> return first as RelativeLayout?
            17 -> return first as PxRecyclerView?
            else -> return first as View?
        }
    }
}
