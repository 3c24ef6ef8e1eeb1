/*
 * Runnable that calls m() on the given Balloon, so that call can be posted to and removed from a
 * Handler.
 */
package balloon

import com.skydoves.balloon.Balloon

class BalloonDismissTask(@JvmField val balloon: Balloon) : Runnable {
  override fun run() {
    balloon.m()
  }
}
