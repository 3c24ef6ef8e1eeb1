package app.connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.ixnoto.core.upload.UploadBinder
import com.ixnoto.core.upload.UploadFileManager

/**
 * One connection type shared by several owners; [mode] picks which owner [target] is.
 */
class MultiServiceConnection(
    val mode: Int,
    val target: Any
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (mode) {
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
            // Modes 0 and 2 were Play services and Play Billing library internals (no app caller).
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (mode) {
            1 -> {
                val manager = target as UploadFileManager
                manager.isBound = false
                manager.boundService = null
            }
        }
    }
}
