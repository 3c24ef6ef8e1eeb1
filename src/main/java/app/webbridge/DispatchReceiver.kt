/*
 * Routes broadcasts to one of several handlers by an integer kind fixed at construction, each
 * handler casting the untyped target to the type that kind expects. The constructors choose the
 * pairing: the no-argument form gives kind 6 with a null target, a Context gives kind 0 with the
 * application context, a NetworkStateMonitor gives kind 8, and the general form accepts any
 * pairing unchecked. Kind 6 relies on register() having put the receiver on the FirebaseMessaging
 * context, and onReceive later takes it off that same context. Only kind 0 does any work in
 * finalize. The companion holds one shared instance readable through currentInstance.
 */
package app.webbridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.B_2

import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging

import belvera.BelveRa

import sdk.ConsentChecker
import sdk.SdkState

import appevents.AnonymousIdStore

import fcm.MessagingRegistration

import env.AppEnvironment

import prefs.UpdatePreferences

import connectivity.NetworkState

import netstate.ConnectedState
import netstate.LegacyNetworkMonitor
import netstate.NetworkStates

import app.ui.touch.DispatchRunnable
import app.ui.touch.ResultHolder
import app.ui2.ListenerRegistry

import netmonitor.NetworkConstants
import netmonitor.NetworkStateMonitor

class DispatchReceiver : BroadcastReceiver {

    /**
     * Selects the branch of onReceive and finalize; it never changes after construction.
     */
    @JvmField
    val kind: Int

    /**
     * Cast to a different type per kind, so a kind and target that do not match only fail with a
     * ClassCastException when a broadcast arrives; kind 6 sets it back to null once its work is
     * done.
     */
    @JvmField
    var target: Any?

    // 0: app event bridge (target: application context)
    // 1: CustomTabActivity closer
    // 2: CustomTabMainActivity relauncher
    // 3: ListenerRegistry install state dispatcher
    // 4: LegacyNetworkMonitor connectivity changes
    // 5: media route dialog dismiss on screen off
    // 6: FCM connectivity wait (no-argument constructor)
    // 7: RecyclerView helper callback
    // 8: NetworkStateMonitor
    // any other: ResultHolder callback
    constructor() : super() {
        this.kind = 6
        this.target = null
    }

    /**
     * Kind and target are stored as given, with no check that the target's type suits the kind.
     */
    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores the application context rather than the given one; finalize later hands it to
     * LocalBroadcastManager.getInstance.
     */
    constructor(context: Context) : super() {
        this.kind = 0
        this.target = context.applicationContext
    }

    constructor(networkStateReceiver: NetworkStateMonitor) : super() {
        this.kind = 8
        this.target = networkStateReceiver
    }

    // Waits for connectivity before FCM retries its pending work.
    fun register() {
        if (!Log.isLoggable("FirebaseMessaging", 3) && Build.VERSION.SDK_INT == 23) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        // Registers on the FirebaseMessaging application context, the same context kind 6
        // unregisters from in onReceive; target must already hold a MessagingRegistration or the
        // cast throws, and the no-argument constructor leaves it null.
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ((target as MessagingRegistration).messaging as FirebaseMessaging).applicationContext.registerReceiver(this, filter)
    }

    @Throws(Throwable::class)
    fun finalize() {
        // Only kind 0 cleans up; a failure at either level is passed to BelveRa with this receiver
        // instead of escaping finalize.
        when (this.kind) {
            0 -> {
                // Once BelveRa has flagged this receiver, it is left registered with
                // LocalBroadcastManager and nothing further is attempted.
                if (!BelveRa.isReported(this)) {
                    try {
                        if (!BelveRa.isReported(this)) {
                            try {
                                // Uses the application context stored by the Context constructor,
                                // so it looks up the application-level LocalBroadcastManager
                                // instance.
                                val localBroadcastManager = LocalBroadcastManager.getInstance(target as Context)
                                localBroadcastManager.unregisterReceiver(this)
                            } catch (th: Throwable) {
                                BelveRa.reportCrash(th, this)
                            }
                        }
                    } catch (th: Throwable) {
                        BelveRa.reportCrash(th, this)
                    }
                }
            }
            // Object.finalize() does nothing, so the other kinds have nothing to release.
            else -> {
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (this.kind) {
            // Relays the broadcast as an event whose name gets a "bf_" prefix; a null intent or a
            // missing event_name gives "bf_null" through string concatenation.
            0 -> {
                if (!BelveRa.isReported(this)) {
                    try {
                        val anonymousIdStore = AnonymousIdStore(context, null)
                        val str = "bf_" + intent?.getStringExtra("event_name")
                        val bundle: Bundle? = intent?.getBundleExtra("event_args")
                        val bundle2 = Bundle()
                        if (bundle != null) {
                            val keySet: Set<String>? = bundle.keySet()
                            if (keySet != null) {
                                for (oldValue in keySet) {
                                    // Each key is cleaned: characters other than letters, digits,
                                    // space, underscore and hyphen become '-', then leading and
                                    // trailing runs of spaces and hyphens are cut, so "
                                    // total$price! " becomes "total-price".
                                    val replaced = Regex("[^0-9a-zA-Z _-]").replace(oldValue, "-")
                                    val trimmedStart = Regex("^[ -]*").replace(replaced, "")
                                    // Two keys that clean to the same name collide, and the one
                                    // iterated later wins; a value that is not a String makes the
                                    // cast throw, which drops the whole event.
                                    bundle2.putString(Regex("[ -]*$").replace(trimmedStart, ""), bundle.get(oldValue) as String?)
                                }
                            }
                        }
                        val sdkState = SdkState.INSTANCE
                        // The event is logged only when ConsentChecker reports enabled; otherwise
                        // the prepared bundle is thrown away.
                        if (ConsentChecker.isEnabled()) {
                            anonymousIdStore.logEvent(bundle2, str)
                        }
                    } catch (th: Throwable) {
                        // Any failure, including a non-string argument value, is reported to
                        // BelveRa and the event is lost.
                        BelveRa.reportCrash(th, this)
                    }
                }
            }
            // Finishes the activity on any broadcast, without reading the intent.
            1 -> {
                (this.target as CustomTabActivity).finish()
            }
            2 -> {
                // Starts CustomTabMainActivity on itself again, copying one string extra from the
                // broadcast; a null intent makes the !! throw.
                val customTabMainActivity = this.target as CustomTabMainActivity
                val intent2 = Intent(customTabMainActivity, CustomTabMainActivity::class.java)
                intent2.action = CustomTabMainActivity.i
                intent2.putExtra(CustomTabMainActivity.g, intent!!.getStringExtra(CustomTabMainActivity.g))
                intent2.addFlags(603979776)
                customTabMainActivity.startActivity(intent2)
            }
            3 -> {
                val listenerRegistry = this.target as ListenerRegistry
                val receivedIntent = intent!!
                // A broadcast naming another package is only logged; an install state is built
                // only for this app's own package.
                if (context.packageName != receivedIntent.getStringExtra("package.name")) {
                    listenerRegistry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", receivedIntent.getStringExtra("package.name"))
                } else {
                    listenerRegistry.logger.log("List of extras in received intent:")
                    // Reaching this branch means getStringExtra found a package.name equal to this
                    // app's package name, so the intent has extras.
                    for (str2 in receivedIntent.extras!!.keySet()) {
                        listenerRegistry.logger.log("Key: %s; value: %s", str2, receivedIntent.extras!!.get(str2))
                    }
                    val log = listenerRegistry.logger
                    log.log("List of extras in received intent needed by fromUpdateIntent:")
                    log.log("Key: %s; value: %s", "install.status", receivedIntent.getIntExtra("install.status", 0))
                    log.log("Key: %s; value: %s", "error.code", receivedIntent.getIntExtra("error.code", 0))
                    // Missing extras default to 0, so an intent without install.status or
                    // error.code reports 0 for them.
                    val intExtra = receivedIntent.getIntExtra("install.status", 0)
                    val longExtra = receivedIntent.getLongExtra("bytes.downloaded", 0L)
                    val longExtra2 = receivedIntent.getLongExtra("total.bytes.to.download", 0L)
                    val intExtra2 = receivedIntent.getIntExtra("error.code", 0)
                    val stringExtra = receivedIntent.getStringExtra("package.name")
                    val installState = zza(intExtra, longExtra, longExtra2, intExtra2, stringExtra)
                    listenerRegistry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)
                    // The listener set is copied under the registry's lock, so the loop walks the
                    // copy even if a callback changes the registry's own set.
                    synchronized(listenerRegistry) {
                        for (listener in HashSet(listenerRegistry.listeners)) {
                            val owner = listener.owner
                            // The status 4 removal sits inside the loop, so it runs once per
                            // listener and not at all when no listener is registered.
                            when (installState.a) {
                                // installed: forget an earlier dismissal of the update prompt
                                4 -> {
                                    val preferences = UpdatePreferences.DEFAULT
                                    AppEnvironment.getInstance().prefs.edit().remove("updateDismissedTimestamp").commit()
                                }
                                // downloaded
                                11 -> owner.onUpdateDownloaded()
                            }
                        }
                    }
                }
            }
            4 -> {
                val legacyNetworkMonitor = this.target as LegacyNetworkMonitor
                // Picks the state to publish: the active network if it is connected or connecting;
                // else the broadcast's networkInfo when the two disagree on that; else whichever
                // one exists, or DISCONNECTED if neither does. For example, an active network that
                // is down plus an extra that is connecting publishes the extra.
                var activeNetworkInfo: NetworkInfo? = legacyNetworkMonitor.connectivityManager.activeNetworkInfo
                val parcelableExtra: NetworkInfo? = intent!!.getParcelableExtra<NetworkInfo>("networkInfo")
                val connectedState: NetworkState
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    connectedState = ConnectedState(activeNetworkInfo)
                } else if (activeNetworkInfo != null && parcelableExtra != null
                    && activeNetworkInfo.isConnectedOrConnecting != parcelableExtra.isConnectedOrConnecting) {
                    connectedState = ConnectedState(parcelableExtra)
                } else {
                    if (activeNetworkInfo == null) {
                        activeNetworkInfo = parcelableExtra
                    }
                    connectedState = if (activeNetworkInfo != null) {
                        ConnectedState(activeNetworkInfo)
                    } else {
                        NetworkStates.DISCONNECTED
                    }
                }
                val handler = legacyNetworkMonitor.handler
                // The state is posted to the monitor's handler, so whatever consumes it runs from
                // that handler and not inside onReceive.
                handler.post(DispatchRunnable(17, legacyNetworkMonitor, connectedState))
            }
            5 -> {
                // Only screen-off dismisses; other actions are ignored, and a null intent makes
                // the !! throw.
                if ("android.intent.action.SCREEN_OFF" == intent!!.action) {
                    (this.target as androidx.mediarouter.app.e_2).dismiss()
                }
            }
            6 -> {
                val messagingRegistration = this.target as MessagingRegistration?
                if (messagingRegistration != null && messagingRegistration.isActive()) {
                    if (!Log.isLoggable("FirebaseMessaging", 3) && Build.VERSION.SDK_INT == 23) {
                        Log.isLoggable("FirebaseMessaging", 3)
                    }
                    val messagingRegistration2 = this.target as MessagingRegistration
                    (messagingRegistration2.messaging as FirebaseMessaging).enqueueTaskWithDelaySeconds(messagingRegistration2, 0L)
                    ((this.target as MessagingRegistration).messaging as FirebaseMessaging).applicationContext.unregisterReceiver(this)
                    this.target = null
                }
            }
            7 -> {
                (this.target as B_2).k()
            }
            8 -> {
                // A null intent is ignored; only airplane-mode and connectivity-change actions are
                // passed on to the monitor's handler as messages.
                if (intent == null) {
                    return
                }
                val action = intent.action
                if ("android.intent.action.AIRPLANE_MODE" == action) {
                    // Airplane mode is passed on only when the state extra is present, carried in
                    // arg1 as 1 for true and 0 for false.
                    if (intent.hasExtra("state")) {
                        val booleanExtra = intent.getBooleanExtra("state", false)
                        val networkStateReceiver = this.target as NetworkStateMonitor
                        val i2 = if (booleanExtra) 1 else 0
                        val handler2 = networkStateReceiver.handler
                        handler2.sendMessage(handler2.obtainMessage(10, i2, 0))
                    }
                } else if ("android.net.conn.CONNECTIVITY_CHANGE" == action) {
                    val networkStateReceiver2 = this.target as NetworkStateMonitor
                    val sharedBuilder = NetworkConstants.sharedBuilder
                    // Reads the active network from the system ConnectivityManager rather than
                    // from the broadcast; a null result is still sent as the message object.
                    val activeNetworkInfo2 = (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    val handler3 = networkStateReceiver2.handler
                    handler3.sendMessage(handler3.obtainMessage(9, activeNetworkInfo2))
                }
            }
            else -> {
                (this.target as ResultHolder).notifyResult()
            }
        }
    }

    /**
     * instance is a single public, mutable slot shared by the whole process; nothing in this class
     * assigns it.
     */
    companion object {
        @JvmField
        var instance: DispatchReceiver? = null

        @JvmStatic
        fun currentInstance(): DispatchReceiver? {
            // After BelveRa has flagged the class, callers always get null, and any failure
            // while reading is reported and also yields null.
            if (BelveRa.isReported(DispatchReceiver::class.java)) {
                return null
            }
            return try {
                instance
            } catch (th: Throwable) {
                BelveRa.reportCrash(th, DispatchReceiver::class.java)
                null
            }
        }
    }
}
