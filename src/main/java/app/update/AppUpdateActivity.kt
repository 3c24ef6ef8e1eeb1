package app.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import buttons.ConfirmButtonListener
import dialogs.NegativeButtonListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.logout.Function1Adapter
import app.core.UserSessionStore as SessionStoreProvider
import tasks.RequestListener

/**
 * Base activity that checks for app updates and starts the update flow.
 */
abstract class AppUpdateActivity : BaseFragmentActivity() {

    /**
     * Created on first use, so the manager is not built before it is needed.
     */
    val updateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }

    // Update type: 0 for a flexible update, 1 for an immediate one.
    var updatePriority: Int? = null

    // Request code for the update flow result.
    var requestCode = 3002

    // Listens for install state changes of the update manager.
    val dialogClickListener = InstallStateListener(this)

    /**
     * Asks for update info once per creation; kind 1 decides whether an update flow starts.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Request the update info and handle it once it is available.
        val task = updateManager.appUpdateInfo
        val callback = AppUpdateCallback(this, 1)
        val listener = Function1Adapter(23, callback)
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener)
        task.addOnFailureListener(RequestListener(20))
    }

    /**
     * Checked on every resume so an interrupted or downloaded update is handled after the app
     * returns.
     */
    override fun onResume() {
        super.onResume()
        val task = updateManager.appUpdateInfo
        val callback = AppUpdateCallback(this, 0)
        task.addOnSuccessListener(Function1Adapter(22, callback))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A successful result needs no further handling; only cancelled or failed flows continue.
        if (resultCode == Activity.RESULT_OK) return
        when (requestCode) {
            // An immediate update is required, so leaving it closes the activity.
            3001 -> {
                // The required update was not completed.
                finish()
            }

            // A declined flexible update records the time so AppUpdateCallback waits three days
            // before asking again.
            3002 -> {
                // Store the timestamp of the dismissal.
                val userSessionStore = SessionStoreProvider.current()
                val updateDismissTimestamp = System.currentTimeMillis()
                val prefs = userSessionStore.currentUserSharedPrefs
                prefs.edit().apply {
                    putLong(
                        "updateDismissedTimestamp",
                        updateDismissTimestamp
                    )
                    apply()
                }
            }
        }
    }

    fun showUpdateDialog(){
        AlertDialog.Builder(this)
            .setMessage(2131953364)
            .setPositiveButton(2131952333, ConfirmButtonListener(4, this))
            .setNegativeButton(2131951879, NegativeButtonListener(17))
            .show()
    }

    /**
     * Unregisters the listener added for flexible updates so the manager keeps no reference to
     * this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Unregister the install state listener.
        val manager = updateManager
        val listener = dialogClickListener
        synchronized(manager) {
            manager.unregisterListener(listener)
        }

    }
}
