package qk

import app.util.DensityUtils

/** Sizes in dp as pixels of the screen. */
object z_2 {
    @JvmStatic
    fun s(dp: Int): Int = DensityUtils.dpToPx(dp)
}
