/*
 * Gathers many unrelated callbacks and helpers into one class that stores everything in two
 * untyped slots, primary and secondary, plus an integer kind set by whichever constructor built
 * the instance. Each method casts the slots to the types its role needs. Only onSuccess, getRoot
 * and toString look at kind first, so the other methods make sense only on an instance built by
 * the matching constructor. The billing-logging methods share an EventSink in primary and a p1_2
 * value in secondary; some of them replace that value before sending. The companion object holds
 * stateless helpers for a cross-process file lock and for turning a SettingsRequest into headers
 * and query parameters.
 */
package app.navigation

import app.core.AppGlobals
import app.core.Toaster
import app.callbacks3.TransportHub
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.IBinder
import android.os.Messenger
import android.os.Parcel
import android.os.RemoteException
import android.support.v4.media.session.z_2
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.blockedphotouser.BlockedPhotoUsersFragment
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.play_billing.A1_2
import com.google.android.gms.internal.play_billing.B1_2
import com.google.android.gms.internal.play_billing.f1_2
import com.google.android.gms.internal.play_billing.g1_2
import com.google.android.gms.internal.play_billing.i1_2
import com.google.android.gms.internal.play_billing.l1_2
import com.google.android.gms.internal.play_billing.o1_2
import com.google.android.gms.internal.play_billing.p1_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.v1_2
import com.google.android.gms.internal.play_billing.v_2
import com.google.android.gms.internal.play_billing.w1
import com.google.android.gms.internal.play_billing.x1
import app.dispatch2.InstallIdProvider
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.HashMap
import java.util.regex.Matcher
import app.feed.images.MessageListener
import app.feed.images.ResultListener
import bindings.LayoutBinding
import bitmaps.BitmapHolder
import cast.parcel.DeviceConnection
import castdevice.CastClient
import castdevice.DeviceController
import castdevice.RequestCallback
import castdevice.RequestResult
import castdevice.RequestTracker
import delegates.ValueDelegate
import destinations.BackendDestination
import encoding.PayloadEncoding
import events.EventBus
import events.UserEvent
import flow.StreamCollector
import flow.StreamErrors
import flow.ValueStream
import http.HttpResult
import imageload.BitmapCallback
import imageload.ImageRequest
import ipc.StubProxy
import listeners.EventListener
import messaging.CompatMessenger
import org.json.JSONObject
import reflection.PropertyInfo
import remotecall.ClientCall
import requests.UrlConfig
import services.BaseClient
import services.Guards
import settings.SettingsRequest
import solver.StringHelpers
import solver.Variable
import state.Invalidator
import support.EventSink
import tasks.TaskSource
import viewmodels.UserViewModel
import kotlin.text.MatchResult

/**
 * Implements many listener, stream, binding and delegate interfaces so that one instance can be
 * passed to whichever API its constructor prepared it for.
 */
class BinderProxy : MatchResult, ClientCall, EventListener, BitmapCallback, ResultListener, RequestCallback, LayoutBinding, ValueDelegate, MessageListener, ValueStream {
    /**
     * Fixed at construction. onSuccess, getRoot and toString branch on it; everywhere else it is
     * only a tag.
     */
    @JvmField
    val kind: Int
    /**
     * Its meaning depends on kind. It is mutable because setValue replaces it.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Its meaning depends on kind. The billing log calls that take a code write a rebuilt p1_2
     * back here, so later messages carry it.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Leaves both slots null, so any method that casts a slot to a non-null type cannot be used on
     * this instance.
     */
    constructor() {
        this.kind = 9
    }

    /**
     * The argument order is secondary before primary, unlike the other multi-argument
     * constructors. acquireLock relies on this: BinderProxy(26, fileChannel, lock) stores the
     * channel in secondary and the lock in primary, which is the layout release expects.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(kind: Int, primary: Any?) {
        this.kind = kind
        this.primary = primary
    }

    constructor(kind: Int, primary: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores the Resources and the package name that owns R.string.google_app_id. getString then
     * resolves names inside that package rather than the context's own package name.
     */
    constructor(context: Context) {
        this.kind = 25
        Guards.notNull(context)
        val resources: Resources = context.resources
        this.primary = resources
        this.secondary = resources.getResourcePackageName(R.string.google_app_id)
    }

    /**
     * TransportHub.initialize must run before getInstance, so the order inside the try matters. If
     * setup throws, the sink is still stored with failed set, and the object is built either way.
     * The info argument becomes the base p1_2 for messages sent by logStateEvent, logServiceEvent,
     * logClientEvent and the logBillingEvent methods.
     */
    constructor(context: Context, info: p1_2) {
        this.kind = 11
        val sink: EventSink = EventSink(6)
        try {
            TransportHub.initialize(context)
            val factory = TransportHub.getInstance().createFactory(BackendDestination.INSTANCE)
            val encoding = PayloadEncoding("proto")
            val transformer = PayloadTransformer(13)
            sink.transport = factory.createTransport("PLAY_BILLING_LIBRARY", encoding, transformer)
        } catch (throwable: Throwable) {
            // Logging stays disabled when the transport cannot be set up.
            sink.failed = true
        }
        this.primary = sink
        this.secondary = info
    }

    /**
     * Accepts the binder only if its interface descriptor is one of the two recognised names.
     * Afterwards exactly one slot holds a messenger and the other is null. Any other descriptor,
     * including null, throws RemoteException, and reading the descriptor can throw it as well.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        this.kind = 21
        val interfaceDescriptor: String? = binder.interfaceDescriptor
        if ("android.os.IMessenger" == interfaceDescriptor) {
            this.secondary = Messenger(binder)
            this.primary = null
        } else if ("com.google.android.gms.iid.IMessengerCompat" == interfaceDescriptor) {
            this.primary = CompatMessenger(binder)
            this.secondary = null
        } else {
            throw RemoteException()
        }
    }

    /**
     * Keeps the root view in secondary, which getRoot returns for kind 14, and the edit text in
     * primary.
     */
    constructor(root: ConstraintLayout, editText: EditText, imageView: ImageView?, textView: TextView, otherTextView: TextView?) {
        this.kind = 14
        this.secondary = root
        this.primary = editText
    }

    /**
     * Used as a delegate: getValue returns primary, and setValue replaces it and notifies through
     * secondary.
     */
    constructor(initialValue: Any?, invalidator: Invalidator) {
        this.kind = 3
        this.secondary = invalidator
        this.primary = initialValue
    }

    /**
     * A null url throws IllegalArgumentException before either slot is written.
     */
    constructor(url: String?, config: UrlConfig) {
        this.kind = 4
        requireNotNull(url) { "url must not be null." }
        this.primary = config
        this.secondary = url
    }

    /**
     * The matcher is stored in secondary first. kotlin.text.e_2 therefore receives this instance
     * with secondary already set but primary still null.
     */
    constructor(matcher: Matcher, input: CharSequence) {
        this.kind = 1
        this.secondary = matcher
        this.primary = kotlin.text.e_2(this)
    }

    /**
     * A null detail returns without sending anything. The message is based on the info argument,
     * not on the stored secondary. Any Throwable is caught and passed to v_2.h with the
     * "BillingLogger" tag.
     */
    fun sendBillingRequest(detail: i1_2?, info: p1_2?) {
        if (detail == null) {
            return
        }
        try {
            val builder: w1 = x1.u()
            builder.d(info)
            builder.c()
            x1.p(builder.c as x1, detail)
            (this.primary as EventSink).send(builder.a() as x1)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * Clears the tracker's callback before forwarding, so the tracker no longer points at this
     * object once the request has finished. The result then goes to the callback in secondary, if
     * there is one.
     */
    override fun onRequestComplete(requestId: Long, status: Int, result: RequestResult?) {
        (this.primary as RequestTracker).callback = null
        val callback: RequestCallback? = this.secondary as RequestCallback?
        callback?.onRequestComplete(requestId, status, result)
    }

    /**
     * The payload is written and transact is called before the pending-task check. A request whose
     * task is then rejected with status 2001 has therefore already been sent to the device.
     */
    override fun execute(client: Any?, completion: Any?) {
        val connection = this.primary as DeviceConnection
        val payload = this.secondary as String?
        val castClient: BaseClient = client as CastClient
        val task = completion as TaskSource
        Guards.checkState("Not connected to device", connection.connectionState == 2)
        val controller: StubProxy = castClient.getService() as DeviceController
        val parcel: Parcel = controller.obtainParcel()
        parcel.writeString(payload)
        controller.transact(parcel, 5)
        synchronized(connection.lock) {
            // Only one pending task is kept; a second request fails right away.
            if (connection.pendingTask != null) {
                task.setError(Guards.exceptionFor(Status(2001, null, null, null)))
            } else {
                connection.pendingTask = task
            }
        }
    }

    /**
     * Runs the upstream stream held in secondary through StreamErrors.catchErrors. The suspend
     * action in primary runs only when a throwable comes back; a clean completion calls nothing
     * more.
     */
    override suspend fun collect(collector: StreamCollector) {
        val error: Throwable? = StreamErrors.catchErrors(this.secondary as ValueStream, collector)
        if (error != null) {
            @Suppress("UNCHECKED_CAST")
            val action = this.primary as suspend (StreamCollector, Throwable) -> Unit
            action(collector, error)
        }
    }

    /**
     * Only forwards to the callback in secondary. Unlike onRequestComplete, it leaves the
     * tracker's callback in place.
     */
    override fun onRequestSent(requestId: Long) {
        val callback: RequestCallback? = this.secondary as RequestCallback?
        callback?.onRequestSent(requestId)
    }

    /**
     * Resources.getIdentifier returns 0 when no string with that name exists in the package. This
     * method then returns null instead of letting getString throw, so getString("missing") gives
     * null.
     */
    fun getString(name: String?): String? {
        val packageName: String? = this.secondary as String?
        val resources: Resources = this.primary as Resources
        val identifier: Int = resources.getIdentifier(name, "string", packageName)
        return if (identifier == 0) null else resources.getString(identifier)
    }

    /**
     * Ignores the property and returns whatever primary holds.
     */
    fun getValue(property: PropertyInfo): Any? {
        return this.primary
    }

    /**
     * Only status codes 200 to 203 are parsed; any other code returns null even when there is a
     * body, so 204 gives null. Any exception from building the JSONObject, such as a malformed
     * body, is swallowed and also gives null.
     */
    fun parseResponse(response: HttpResult): JSONObject? {
        Log.isLoggable("FirebaseCrashlytics", 2)
        val code: Int = response.code
        var json: JSONObject? = null
        if (code == 200 || code == 201 || code == 202 || code == 203) {
            val body: String? = response.body
            try {
                json = JSONObject(body)
            } catch (unused: Exception) {
            }
        }
        return json
    }

    /**
     * Releases the lock before closing its channel, matching the kind 26 layout built by
     * acquireLock. If release throws an IOException, close is not reached.
     */
    fun release() {
        try {
            (this.primary as FileLock).release()
            (this.secondary as FileChannel).close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Copies the four values into the card's e rect. It then calls CardView.b with each side of
     * the card's d rect plus the new value. For example, d.left 8 with left 4 passes 12.
     */
    fun setShadowPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val cardView: CardView = this.primary as CardView
        cardView.e.set(left, top, right, bottom)
        val rect: Rect = cardView.d
        CardView.b(
            cardView,
            rect.left + left,
            rect.top + top,
            rect.right + right,
            rect.bottom + bottom
        )
    }

    /**
     * Compares with equals, so setting an equal value neither stores nor notifies. Setting "a"
     * twice invokes the secondary callback only once.
     */
    fun setValue(value: Any?, property: PropertyInfo) {
        if (this.primary != value) {
            this.primary = value
            (this.secondary as Function0<*>).invoke()
        }
    }

    /**
     * Posts FAILURE carrying the id of the User in secondary. It then pushes a RestResult of that
     * user's following value into the follow state of the view model in primary.
     */
    override fun onError() {
        val bus = EventBus.getInstance()
        val event = UserEvent.FAILURE
        val user = this.secondary as User
        event.userId = user.id
        bus.post(event, false)
        (this.primary as UserViewModel).followState.update(RestResult.of(user.following))
    }

    /**
     * For kind 7, primary is the User and secondary the fragment, and the confirmation string is
     * formatted with the user's display name. Every other kind expects the User in secondary and
     * posts SUCCESS with its id.
     */
    override fun onSuccess() {
        when (this.kind) {
            7 -> {
                val context = AppGlobals.appContext
                val args = arrayOf<Any?>((this.primary as User).displayName)
                Toaster.show(0, (this.secondary as BlockedPhotoUsersFragment).getString(R.string.unblock_photo_user_confirmation, *args))
            }
            else -> {
                val bus = EventBus.getInstance()
                val event = UserEvent.SUCCESS
                event.userId = (this.secondary as User).id
                bus.post(event, false)
            }
        }
    }

    /**
     * Sends the event with the stored p1_2 unchanged.
     */
    fun logBillingEvent(event: g1_2?) {
        try {
            sendBillingEvent(event, this.secondary as p1_2?)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * The holder is filled and attached before complete() is called, so whatever runs on
     * completion sees the result. A null bitmap still completes the request.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        val holder: BitmapHolder = this.secondary as BitmapHolder
        holder.bitmap = bitmap
        val request: ImageRequest = this.primary as ImageRequest
        request.result = holder
        request.complete()
    }

    /**
     * A null or empty message is replaced by the fragment's "unable to unblock" string, so the
     * toast never shows blank text.
     */
    override fun onFailure(message: String?) {
        val context = AppGlobals.appContext
        var text = message
        if (text == null || text.length == 0) {
            text = (this.secondary as BlockedPhotoUsersFragment).getString(R.string.unable_to_unblock_photo_user)
        }
        Toaster.show(0, text)
    }

    /**
     * Every branch returns secondary, cast to the view type recorded for that kind. Kinds outside
     * 12 to 18 fall back to ConstraintLayout.
     */
    override fun getRoot(): View {
        return when (kind) {
            12 -> secondary as ConstraintLayout
            13 -> secondary as View
            14 -> secondary as ConstraintLayout
            15 -> secondary as RecyclerView
            16 -> secondary as LinearLayoutCompat
            17 -> secondary as ImageView
            18 -> secondary as View
            else -> secondary as ConstraintLayout
        }
    }

    /**
     * Writes the code into a copy of the stored p1_2 and saves that copy back to secondary, so
     * later log calls also carry the code. With extraValue 0, the saved copy is sent as it is.
     */
    fun logBillingEventWithCode(event: g1_2?, code: Int, extraValue: Long) {
        try {
            val builder: o1_2 = (this.secondary as p1_2).h() as o1_2
            builder.c()
            p1_2.q(builder.c as p1_2, code)
            var info: p1_2 = builder.a() as p1_2
            this.secondary = info
            // The extra value only goes into this event, not into the stored info.
            if (extraValue != 0L) {
                val extraBuilder: o1_2 = info.h() as o1_2
                extraBuilder.c()
                p1_2.s(extraBuilder.c as p1_2, extraValue)
                info = extraBuilder.a() as p1_2
            }
            sendBillingEvent(event, info)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * For kind 24, prints indexes 0 to 8 of the variable's values, then the variable itself. A
     * null variable gives "[ ] null". Other kinds use the default toString.
     */
    override fun toString(): String {
        return when (this.kind) {
            24 -> {
                val variable = this.secondary as Variable?
                var s: String = "[ "
                if (variable != null) {
                    for (i in 0..8) {
                        s = StringHelpers.start(s).append((this.secondary as Variable).values[i]).append(" ").toString()
                    }
                }
                StringHelpers.join(s, "] ").append(this.secondary as Variable?).toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Rebuilds the event with the flag set in a copy of its nested p() part. The stored secondary
     * is never changed here. A null event throws at event!!, ends in the catch block, and nothing
     * is sent.
     */
    fun logBillingEventWithFlag(event: g1_2?, extraValue: Long, flag: Boolean) {
        try {
            val eventBuilder: f1_2 = event!!.h() as f1_2
            val detailBuilder: t1_2 = event.p().h() as t1_2
            detailBuilder.c()
            v1_2.o(detailBuilder.c as v1_2, flag)
            eventBuilder.c()
            g1_2.s(eventBuilder.c as g1_2, detailBuilder.a() as v1_2)
            val updatedEvent: g1_2 = eventBuilder.a() as g1_2
            val info: p1_2? = if (extraValue == 0L) this.secondary as p1_2? else {
                val infoBuilder: o1_2 = (this.secondary as p1_2).h() as o1_2
                infoBuilder.c()
                p1_2.s(infoBuilder.c as p1_2, extraValue)
                infoBuilder.a() as p1_2
            }
            sendBillingEvent(updatedEvent, info)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * The code is saved to secondary before the event is touched. If a later step throws, the code
     * update still persists while the event is dropped.
     */
    fun logBillingEventWithCodeAndFlag(
        event: g1_2?,
        code: Int,
        extraValue: Long,
        flag: Boolean
    ) {
        try {
            val builder: o1_2 = (this.secondary as p1_2).h() as o1_2
            builder.c()
            p1_2.q(builder.c as p1_2, code)
            this.secondary = builder.a() as p1_2
            val eventBuilder: f1_2 = event!!.h() as f1_2
            val detailBuilder: t1_2 = event.p().h() as t1_2
            detailBuilder.c()
            v1_2.o(detailBuilder.c as v1_2, flag)
            eventBuilder.c()
            g1_2.s(eventBuilder.c as g1_2, detailBuilder.a() as v1_2)
            val updatedEvent: g1_2 = eventBuilder.a() as g1_2
            val info: p1_2? = if (extraValue == 0L) this.secondary as p1_2? else {
                val infoBuilder: o1_2 = (this.secondary as p1_2).h() as o1_2
                infoBuilder.c()
                p1_2.s(infoBuilder.c as p1_2, extraValue)
                infoBuilder.a() as p1_2
            }
            sendBillingEvent(updatedEvent, info)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * Builds the message from the stored p1_2 and the given state, then sends it through the sink
     * in primary.
     */
    fun logStateEvent(state: l1_2?) {
        try {
            val builder: w1 = x1.u()
            builder.d(this.secondary as p1_2?)
            builder.c()
            x1.q(builder.c as x1, state)
            val message: x1 = builder.a() as x1
            (this.primary as EventSink).send(message)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * Casts primary to EventSink before building the message, so a wrong slot type fails before
     * any builder work.
     */
    fun logServiceEvent(status: A1_2?) {
        try {
            val sink = this.primary as EventSink
            val builder: w1 = x1.u()
            builder.d(this.secondary as p1_2?)
            builder.c()
            x1.s(builder.c as x1, status)
            sink.send(builder.a() as x1)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * A null status returns early, inside the try block, without sending.
     */
    fun logClientEvent(status: B1_2?) {
        try {
            if (status == null) {
                return
            }
            val builder: w1 = x1.u()
            builder.d(this.secondary as p1_2?)
            builder.c()
            x1.t(builder.c as x1, status)
            val message: x1 = builder.a() as x1
            (this.primary as EventSink).send(message)
        } catch (throwable: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * The common sender that the logBillingEvent variants end in. A null event sends nothing;
     * otherwise a message is built from the info and the event and handed to the sink in primary.
     */
    fun sendBillingEvent(event: g1_2?, info: p1_2?) {
        if (event == null) {
            return
        }
        try {
            val builder: w1 = x1.u()
            builder.d(info)
            builder.c()
            x1.o(builder.c as x1, event)
            val message: x1 = builder.a() as x1
            (this.primary as EventSink).send(message)
        } catch (th: Throwable) {
            v_2.h("BillingLogger")
        }
    }

    /**
     * Stateless helpers; none of them reads an instance's slots.
     */
    companion object {
        // Takes an exclusive lock on a file shared by all processes of the app; null if it cannot be taken.
        @JvmStatic
        fun acquireLock(context: Context): BinderProxy? {
            var fileChannel: FileChannel? = null
            var lock: FileLock? = null
            try {
                // Every process of the app uses the same file in filesDir. FileChannel.lock blocks
                // until another holder releases it, and it throws OverlappingFileLockException if
                // this JVM already holds the lock.
                val file = File(context.filesDir, "generatefid.lock")
                fileChannel = RandomAccessFile(file, "rw").channel
                lock = fileChannel.lock()
                return BinderProxy(26, fileChannel, lock)
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            // Reached only when locking failed. Whatever was opened is released and closed before
            // returning null.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        /**
         * Headers whose value is null are skipped by putHeader. The installation id is fetched
         * from the provider on every call.
         */
        @JvmStatic
        fun applyHeaders(request: z_2, settings: SettingsRequest) {
            this.putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", settings.googleAppId)
            this.putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            this.putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.2.9")
            this.putHeader(request, "Accept", "application/json")
            this.putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", settings.deviceModel)
            this.putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", settings.osBuildVersion)
            this.putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settings.osDisplayVersion)
            this.putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", (settings.installIdProvider as InstallIdProvider).getInstallId())
        }

        /**
         * A null value leaves any existing entry untouched. A non-null value overwrites an entry
         * with the same name in the map held in request.c.
         */
        @JvmStatic
        fun putHeader(request: z_2, name: String, value: String?) {
            if (value != null) {
                @Suppress("UNCHECKED_CAST")
                (request.c as HashMap<String, String>).put(name, value)
            }
        }

        /**
         * Both version values are added even when null. source is sent as decimal text, so 3
         * becomes "3". instance is added only when the id is neither null nor empty.
         */
        @JvmStatic
        fun buildQueryParams(settings: SettingsRequest): HashMap<String, String?> {
            val hashMap: HashMap<String, String?> = HashMap<String, String?>()
            hashMap.put("build_version", settings.buildVersion)
            hashMap.put("display_version", settings.displayVersion)
            hashMap.put("source", Integer.toString(settings.source))
            val instanceId: String? = settings.instanceId
            if (!TextUtils.isEmpty(instanceId)) {
                hashMap.put("instance", instanceId)
            }
            return hashMap
        }
    }

}
