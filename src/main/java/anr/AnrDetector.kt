/*
 * Watches for this app's own process being flagged as not responding and records its main thread
 * stack as an event. Each call asks the activity manager for processes in an error state, and
 * keeps only the ones whose uid matches this process. For each of those it turns the main thread's
 * stack frames into a JSON array string. It then saves the string through EventBinding. Calls
 * return at once while CrashShieldHandler marks this object as crashing, and any Throwable is
 * passed to that handler.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import crashshield.CrashShieldHandler
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray
import records.EventBinding
import support.AlertDialogHelper
import tasks.IndexedTask

object AnrDetector {
    @JvmField
    val uid = Process.myUid()
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    var lastStackTrace = ""

    @JvmField
    val detectorTask = IndexedTask(18)

    @JvmStatic
    fun checkProcessErrors(manager: ActivityManager) {
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) return
        try {
            val processes = manager.processesInErrorState ?: return
            for (process in processes) {
                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    // Entries from other apps are skipped, so only this process's own
                    // not-responding state gets reported.
                    if (process.uid != uid) {
                        continue
                    }
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = mainThread.stackTrace
                    val array = JSONArray()
                    for (element in stackTrace) {
                        array.put(element.toString())
                    }
                    val stackTraceStr = array.toString()

                    // lastStackTrace changes only when a trace is saved, so the same trace seen on
                    // later polls is not saved again.
                    if (stackTraceStr != lastStackTrace && AlertDialogHelper.shouldReportThread(mainThread)) {
                        lastStackTrace = stackTraceStr

                        EventBinding.create(process.shortMsg, stackTraceStr).save()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnrDetector::class.java)
        }


    }

}
