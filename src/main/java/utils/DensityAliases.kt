package utils

import android.content.Context
import app.util.DensityUtils

// app.util's dp→px helpers under this package's import (utils.dipToPx, utils.screenWidth).

val Number.dipToPx: Int get() = DensityUtils.dpToPx(this)

fun Context.screenWidth(): Int = DensityUtils.getScreenWidth(this)
