/*
 * Zero-argument function whose result depends on kind. Kind 0 builds a BalloonDismissTask, and
 * kind 1 returns the shared BalloonPrefs, creating it on first use. Any other kind sets g to
 * false, calls dismiss() on e and f, and removes the task j from handler i_2.
 */
package balloon

import android.content.Context
import android.os.Handler
import com.skydoves.balloon.Balloon
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BalloonLazyInit(@JvmField val balloon: Balloon, @JvmField val kind: Int) :
  Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> return BalloonDismissTask(balloon)
      1 -> {
        val context = balloon.b
        var prefs = BalloonPrefs.Companion.instance
        // The instance is read again inside the lock, so when threads race only one BalloonPrefs
        // is created.
        if (prefs == null) {
          synchronized(
            BalloonPrefs.Companion
          ) {
            prefs = BalloonPrefs.Companion.instance
            if (prefs == null) {
              prefs = BalloonPrefs()
              BalloonPrefs.Companion.instance = prefs
              BalloonPrefs.Companion.preferences =
                context.getSharedPreferences("com.skydoves.balloon", Context.MODE_PRIVATE)
            }
          }
        }
        return prefs
      }
      else -> with(balloon) {
        g = false
        e.dismiss()
        f.dismiss()
        (i_2.value as Handler).removeCallbacks(j.value as BalloonDismissTask)
      }
    }
    return Unit
  }
}
