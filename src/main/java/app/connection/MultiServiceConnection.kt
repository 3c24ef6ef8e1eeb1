package app.connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.ixnoto.core.upload.UploadBinder
import com.ixnoto.core.upload.UploadFileManager
import com.google.android.gms.internal.play_billing.f_2
import com.google.android.gms.internal.play_billing.g_2
import com.google.android.gms.internal.play_billing.h_2
import com.google.android.gms.internal.play_billing.v_2
import r1.p_2

/**
 * One connection type shared by several owners; [mode] picks which owner [target] is.
 */
class MultiServiceConnection(
    val mode: Int,
    val target: Any
) : ServiceConnection {

    /**
     * Secondary constructor fixes mode 2. Any mode other than 0 or 1 falls to the else branches,
     * which cast target to p_2.
     */
    constructor(targetObj: p_2) : this(2, targetObj)

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if target does not match mode. The same holds
                // in every branch.
                val context = target as PhotoSuccessHandler
                context.tag.e("ServiceConnectionImpl.onServiceConnected(%s)", name)
                // The work is posted to the owner's handler, so it runs on that handler's thread
                // and not inside this callback.
                context.getHandler().post(DiscoverSwitchMaps(this, service))
            }
            1 -> {
                val manager = target as UploadFileManager
                manager.isBound = true
                // Throws if service is null or is not an UploadBinder.
                val binderInstance = (service as UploadBinder).service
                // Snapshot of the keys. Later changes to pendingTasks do not alter the list handed
                // to the service.
                val pendingKeys = manager.pendingTasks.keys.toList()
                binderInstance.startUploadTasks(pendingKeys)
                // boundService is published only after the pending tasks have been started.
                // isBound is already true at this point.
                manager.boundService = binderInstance
            }
            else -> {
                v_2.g("BillingClientTesting", "Billing Override Service connected.")
                val bcImpl = target as p_2

                val interfaceBinder = g_2.h

                // A null binder leaves no callback stored, while the state still moves to 2.
                val callback = if (service == null) {
                    null
                } else {
                    // In the same process this returns the local object directly. Otherwise the
                    // binder is wrapped in the f_2 proxy.
                    val queryForInterface = service.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService")
                    if (queryForInterface is h_2) {
                        queryForInterface
                    } else {
                        f_2(service, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 6)
                    }
                }

                bcImpl.G = callback
                bcImpl.F = 2
                bcImpl.G(26)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (mode) {
            0 -> {
                val context = target as PhotoSuccessHandler
                context.tag.e("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                context.getHandler().post(ConsumerAdapter(1, this))
            }
            1 -> {
                val manager = target as UploadFileManager
                manager.isBound = false
                manager.boundService = null
            }
            else -> {
                val logLevel = v_2.a
                Log.isLoggable("BillingClientTesting", 5)
                val bcImpl = target as p_2
                // Undoes onServiceConnected: the callback is dropped and the state goes from 2
                // back to 0.
                bcImpl.G = null
                bcImpl.F = 0
            }
        }
    }
}
