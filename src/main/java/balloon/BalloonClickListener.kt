/*
 * Click listener for a Balloon. With kind 0 it calls m() when c.isDismissOnClick is set; every
 * other kind ignores clicks.
 */
package balloon

import android.view.View
import com.skydoves.balloon.Balloon

class BalloonClickListener constructor(@JvmField val gUtil: Balloon, @JvmField val kind : Int) :
  View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val balloon = gUtil
        if (balloon.c.isDismissOnClick) {
          balloon.m()
        }
      }
      // Other kinds do nothing on click.
      else -> {
      }
    }
  }
}
