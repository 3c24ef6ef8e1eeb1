/*
 * Gate for crash reporting. While enabled is false, reportCrash does nothing. Once enabled, it
 * records the object and, when Facebook automatic app-event logging is on, passes the throwable to
 * ExceptionAnalyzer and saves a CrashShield record.
 */
package belvera

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object BelveRa {
    @JvmField
    var enabled = false

    @JvmField
    val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun reportCrash(ex: Throwable?, obj: Any) {
        if (!enabled) {
            return
        }
        reportedObjects.add(obj)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(ex)
            InstrumentData.Builder.build(ex, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isReported(obj: Any): Boolean {
        return reportedObjects.contains(obj)
    }
}
