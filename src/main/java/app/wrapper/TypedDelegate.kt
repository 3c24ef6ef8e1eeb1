package app.wrapper

import accessibility.ViewAction
import analytics.MeasurementLogger
import analytics.MeasurementService
import analytics.NetworkCallback
import analytics.NetworkResultHandler
import analyticsevents.AnalyticsEventListener
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.support.v4.media.session.z_2
import android.util.Pair
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.viewpager2.widget.ViewPager2
import boundary.BoundaryReflection
import cleanup.Releasable
import cleanupinternal.ReleasableHelper
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.home.HomeFragment
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import com.ixnoto.viewer.profile.ProfileFragment
import com.google.android.gms.internal.measurement.T_2
import com.google.android.gms.internal.measurement.d0_2
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import contentimpl.PlatformContentInfo
import dialogs.DismissCallback
import eventlog.EventLoggerImpl
import follow.FollowStateCallback
import functional.Acceptor
import functional.Combiner
import functional.Filter
import functional.Mapper
import functional.PairAcceptor
import imageload.ImageLoadListener
import inject.InstanceProvider
import inputcontent.InputContentApi25
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import kotlin.math.max
import mapping.ValueMapper
import notifications.ErrorHolder
import operators.EmitterBridge
import operators.ObserverSlot
import operators.TakeSource
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import pager.PagerAccessibilityHelper
import platform.ContentInfoApi
import preconditions.Guard
import priority.DeliveryPriority
import provider.QueryWrapper
import reactive.GeneratorEmitter
import reactive.Signal
import reactive.Source
import reporting.ErrorReporter
import app.feed.images.ResultCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import scheduling.PriorityConfig
import scheduling.SchedulingConfig
import scheduling.SchedulingFlag
import sdk.SdkSettings
import snackbar.SnackbarData
import snackbar.SnackbarHelper
import snackbaractions.SnackbarActionListener
import time.Defaults
import time.TimeSource
import validation.NullChecks
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoData
import views.ViewStateListener
import webkit.ProviderFactory

/**
 * Shared adapter whose behaviour is selected by [kind]; [delegate] is the wrapped object
 * the callbacks forward to.
 */
class TypedDelegate : ResultCallback, ViewAction, Callback<Any?>, FollowStateCallback,
    Mapper<Any?, Any?>, Filter<Any?>, Acceptor<Any?>, ProviderFactory,
    Combiner<Any?, Any?, Any?>, QueryWrapper, SnackbarActionListener, ContentInfoBuilder,
    ImageLoadListener, NetworkCallback, DismissCallback, InstanceProvider<Any?> {

    /**
     * Selects which behaviour the shared methods take; accept and apply branch on it, and each
     * constructor fixes it to match the type stored in delegate.
     */
    @JvmField
    var kind: Int

    @JvmField
    val delegate: Any?

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    fun getMeasurementLogger(): MeasurementLogger {
        val logger = MeasurementService.getInstance(delegate as Context, null, null).logger
        MeasurementService.checkInitialized(logger)
        return logger
    }

    override fun finishActivity() {
        (delegate as UpgradeMembershipActivityV2).finish()
    }

    override fun accept(o: Any?) {
        when (kind) {
            13 -> {
                val error = o as Throwable?
                NullChecks.requireNonNull(error, "error is null")
                val signal = Signal(ErrorHolder(error))
                (delegate as Acceptor<Any?>).accept(signal)
            }
            else -> {
                val handle = o as Releasable?
                val slot = delegate as ObserverSlot
                // setOnce stores the handle in the slot only if it is still empty.
                ReleasableHelper.setOnce(slot, handle)
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            11 -> {
                val values = o as Array<*>
                // The combiner needs exactly two values; any other length is rejected before
                // indexing.
                if (values.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got " + values.size)
                }
                val first = values[0]
                val second = values[1]
                return (delegate as Combiner<Any?, Any?, Any?>).combine(first, second)
            }
            else -> {
                val result = (delegate as Mapper<Any?, Any?>).apply(o)
                NullChecks.requireNonNull(result, "The itemDelay returned a null ObservableSource")
                val source = result as Source<Any?>
                // Takes at most one item from the returned source, maps it through ValueMapper
                // with the original value, and emits the original value itself when that source
                // completes empty.
                return TakeSource(source, 1L, 2).map(ValueMapper(1, o)).defaultIfEmpty(o)
            }
        }
    }

    override fun build(): ContentInfoData {
        return ContentInfoData(PlatformContentInfo((delegate as ContentInfo.Builder).build()))
    }

    override fun refreshFollowState() {
        val fragment = delegate as HomeFragment
        if (HomeFragment.`access$isOfflineViewingOff`(fragment)) {
            HomeFragment.`access$setFollowingButtonState`(fragment, 0)
        }
    }

    override fun close() {
        (delegate as ContentProviderClient?)?.release()
    }

    override fun queryContent(uri: Uri?, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = delegate as ContentProviderClient?
        if (client == null) return null
        return try {
            // A RemoteException from the provider process yields null, the same result as having
            // no client.
            client.query(uri!!, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            null
        }
    }

    override fun getSupportedFeatures(): Array<String>? {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun perform(view: View?): Boolean {
        // Advances by one page; the move is skipped, but the action still reports handled, when
        // user input is disabled on the pager.
        val item = (view as ViewPager2).currentItem + 1
        val pager = (delegate as PagerAccessibilityHelper).viewPager as ViewPager2
        if (pager.mUserInputEnabled) {
            pager.setCurrentItemInternal(item, true)
        }
        return true
    }

    override fun onSnackbarAction(snackbarData: SnackbarData) {
        val position = snackbarData.position!!
        (delegate as GalleryDetailFragment).showSnackbar(position, false)
    }

    override fun get(): Any? {
        val clock = (delegate as InstanceProvider<*>).get() as TimeSource?
        val configs = HashMap<DeliveryPriority, PriorityConfig>()
        val defaultFlags: Set<SchedulingFlag>? = Collections.emptySet()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        // Default priority: 30000 ms (30 s) base delay, 86400000 ms (one day) maximum, no flags.
        configs[DeliveryPriority.DEFAULT] = PriorityConfig(30000L, 86400000L, defaultFlags)
        val highestFlags: Set<SchedulingFlag>? = Collections.emptySet()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        // Highest priority retries after 1000 ms, still capped at one day.
        configs[DeliveryPriority.HIGHEST] = PriorityConfig(1000L, 86400000L, highestFlags)
        if ((Collections.emptySet<SchedulingFlag>() as Set<SchedulingFlag>?) == null) {
            throw NullPointerException("Null flags")
        }
        val veryLowFlags: Set<SchedulingFlag>? =
            Collections.unmodifiableSet(HashSet(Arrays.asList(SchedulingFlag.DEVICE_IDLE)))
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        // Very low priority waits a full day and only runs while the device is idle.
        configs[DeliveryPriority.VERY_LOW] = PriorityConfig(86400000L, 86400000L, veryLowFlags)
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Every DeliveryPriority value needs an entry; adding a new enum constant without
        // configuring it fails here.
        if (configs.keys.size < DeliveryPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any?, Any?>()
        return SchedulingConfig(clock, configs)
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryReflection.castTo(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryReflection.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    fun getExpandedOffset(): Int {
        val behavior = delegate as SideSheetBehavior<*>
        // Clamped at 0 so a large offset sum never yields a negative position.
        return max(0, behavior.m - behavior.l - behavior.n)
    }

    override fun isInstanceOf(obj: Any?): Boolean {
        return (delegate as Class<*>).isInstance(obj)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    override fun onNetworkResult(
        key: String?,
        responseCode: Int,
        error: IOException?,
        response: ByteArray?,
        headers: Map<Any?, Any?>?
    ) {
        (delegate as NetworkResultHandler).handleResult(key, responseCode, error, response, headers)
    }

    override fun onNoop() {
    }

    override fun showFollowingLoading() {
        HomeFragment.`access$setFollowingButtonState`(delegate as HomeFragment, 2)
    }

    override fun markPhotoDirty() {
        val view = delegate as PhotoViewV2
        view.showPlaceholder = true
        view.invalidate()
    }

    override fun setContentUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        (delegate as EmitterBridge<Any?>).emitError(throwable)
        // The error reaches the emitter first and is reported afterwards.
        ErrorReporter.report(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val emitter = delegate as EmitterBridge<Any?>
        // A Retrofit response is a single value, so it is emitted and then the stream completes
        // right away.
        emitter.emitNext(response)
        emitter.emitComplete()
    }

    override fun onSuccess() {
        val fragment = delegate as ProfileFragment
        val container = fragment.getCoordinatorOrContentView()
        if (container != null) {
            val user = fragment.user
            // The message depends on whether the profile user is now blocked; a null user takes
            // the second message.
            val messageRes = if (user != null && user.isBlocking) 2131953352 else 2131951761
            val blockedUser = fragment.user
            val message = fragment.getString(messageRes, blockedUser?.displayName)
            SnackbarHelper.make(container, SnackbarData(message, 0), -1).show()
        }
        fragment.getProgressController().setVisible(false)
    }

    override fun combine(o: Any?, o1: Any?): Any? {
        val emitter = o1 as GeneratorEmitter<Any?>?
        (delegate as PairAcceptor<Any?, Any?>).acceptPair(o, emitter)
        return o
    }

    override fun showFollowingIdle() {
        HomeFragment.`access$setFollowingButtonState`(delegate as HomeFragment, 1)
    }

    override fun onError2(message: String?) {
        val fragment = delegate as ProfileFragment
        val container = fragment.getCoordinatorOrContentView()
        if (container == null) return
        // Null and empty messages both fall back to the generic string resource.
        val resolvedMessage = if (message == null || message.isEmpty()) {
            fragment.getString(2131951758)
        } else {
            message
        }
        SnackbarHelper.make(container, SnackbarData(resolvedMessage, 1), -1).show()
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(delegate as ContentInfo.Builder, flags)
    }

    fun logEvent(bundle: Bundle?, eventName: String?) {
        if (SdkSettings.isAutoLogEnabled()) {
            (delegate as EventLoggerImpl).logBundle(bundle, eventName)
        }
    }

    fun hideView(view: View) {
        if (view.parent != null) {
            // 8 is View.GONE; a detached view is left as is, but the listener is notified either
            // way.
            view.visibility = 8
        }
        (delegate as ViewStateListener).onStateChanged(0)
    }

    fun registerEventListener(listener: AnalyticsEventListener) {
        val client = delegate as h0_2
        // Duplicate listeners are ignored; the check and the add share the list lock so two
        // callers cannot both register the same listener.
        val wrapper = synchronized(client.c) {
            for (i in 0 until client.c.size) {
                if (listener == (client.c[i] as Pair<*, *>).first) {
                    return
                }
            }
            val created = d0_2(listener)
            client.c.add(Pair(listener, created))
            created
        }
        if (client.f != null) {
            try {
                // On success there is nothing to queue; any listed exception falls through to the
                // queued path below.
                client.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: RemoteException) {
            } catch (e: BadParcelableException) {
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalStateException) {
            } catch (e: NetworkOnMainThreadException) {
            } catch (e: NullPointerException) {
            } catch (e: SecurityException) {
            } catch (e: UnsupportedOperationException) {
            }
        }
        // Direct registration unavailable or failed: queue it instead.
        client.b(T_2(client, wrapper, 1))
    }

    @Synchronized
    fun clearAll() {
        val store = delegate as PreferenceStore
        val lock = store.lock
        // The store lock is held while clearing so no other writer sees a half-cleared state.
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                delegate = EventLoggerImpl(context, null)
            }
            25 -> {
                Guard.checkNotNull(context)
                delegate = context
            }
            else -> {
                val store = PreferenceStore.getInstance(context)
                delegate = store
                // The shared store is refreshed and synced when this wrapper is built, before any
                // use.
                store.refresh()
                store.sync()
            }
        }
    }

    constructor(loggerImpl: EventLoggerImpl) {
        kind = 15
        delegate = loggerImpl
    }

    constructor(context: Context?, appId: String?) : this(EventLoggerImpl(context, appId))

    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 27
        // API 25 and above use the platform input-content wrapper; older versions use the compat
        // form.
        delegate = if (Build.VERSION.SDK_INT >= 25) {
            InputContentApi25(contentUri, description, linkUri)
        } else {
            z_2(contentUri, description, linkUri, 7)
        }
    }

    constructor(context: Context, uri: Uri) {
        kind = 19
        // An unstable client lets a provider crash show up as RemoteException instead of killing
        // this process; close releases it.
        delegate = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(data: ClipData?, source: Int) {
        kind = 21
        delegate = ContentInfoApi.createBuilder(data, source)
    }

    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            29 -> Defaults.component
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    companion object {
        @JvmField
        var instance: TypedDelegate? = null

        @JvmStatic
        fun obtainCollectionInfo(rows: Int, cols: Int, selectionMode: Int): TypedDelegate {
            return TypedDelegate(
                23,
                AccessibilityNodeInfo.CollectionInfo.obtain(rows, cols, false, selectionMode)
            )
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TypedDelegate {
            // The application context is used so the singleton never holds an activity.
            return getOrCreateInstance(context.applicationContext)
        }

        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(context: Context): TypedDelegate {
            val existing = instance
            // Lazily creates a single shared instance of kind 0, backed by PreferenceStore;
            // callers are serialized by @Synchronized.
            if (existing != null) return existing
            return TypedDelegate(context, 0).also { instance = it }
        }
    }
}
