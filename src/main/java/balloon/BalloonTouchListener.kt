/*
 * Touch listener with two behaviors chosen by kind. Kind 0 treats gUtil as a Balloon and consumes
 * ACTION_OUTSIDE events, calling m() when isDismissOnTouch is set. Other kinds treat gUtil as a
 * PopupHolder. They post its dismissTask 250 ms after a press inside its showing window and remove
 * it on release.
 */
package balloon

import android.view.MotionEvent
import android.view.View
import com.skydoves.balloon.Balloon
import popup.PopupHolder

class BalloonTouchListener constructor(@JvmField val kind : Int, @JvmField val gUtil: Any?):
  View.OnTouchListener {
  override fun onTouch(view: View, event: MotionEvent): Boolean {
    when (kind) {
      0 -> {
        return if (event.action == MotionEvent.ACTION_OUTSIDE) {
          val balloon = gUtil as Balloon
          if (balloon.c.isDismissOnTouch) {
            balloon.m()
          }
          true
        } else {
          false
        }
      }
      else -> {
        val action = event.action
        val x = event.x.toInt()
        val y = event.y.toInt()
        val popupHolder = gUtil as PopupHolder
        return if (action == MotionEvent.ACTION_DOWN) {
          val window = popupHolder.window
          // Bounds are half-open: with a 200-px-wide window, x = 199 schedules the task but x =
          // 200 does not.
          if (window != null && window.isShowing && x >= 0 && x < window.width && y >= 0 && y < window.height) {
            popupHolder.handler.postDelayed(popupHolder.dismissTask, 250L)
          }
          false
        } else {
          if (action == MotionEvent.ACTION_UP) {
            popupHolder.handler.removeCallbacks(popupHolder.dismissTask)
          }
          false
        }
      }
    }

  }
}
