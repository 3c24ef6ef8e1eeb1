/*
 * Function that returns a new Handler bound to the main looper on each invoke; the companion keeps
 * one shared instance of the function.
 */
package balloon

import android.os.Handler
import android.os.Looper
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MainHandlerInit(arity: Int) : Lambda<Handler>(arity), Function0<Handler> {
  companion object {
      @JvmField
      val instance = MainHandlerInit(0)
  }
  override fun invoke(): Handler {
    return Handler(Looper.getMainLooper())
  }
}
