/*
 * On popup dismissal, cancels, resets and clears any animation on the FrameLayout reached through
 * d.d, then calls m() on the balloon.
 */
package balloon

import android.widget.FrameLayout
import android.widget.PopupWindow
import com.skydoves.balloon.Balloon

class BalloonDismissListener(@JvmField val gUtil: Balloon) : PopupWindow.OnDismissListener {
  override fun onDismiss() {
    with(gUtil) {
      (d.d as FrameLayout).run {
        animation?.cancel()
        animation?.reset()
        clearAnimation()
      }
      m()
    }
  }
}
