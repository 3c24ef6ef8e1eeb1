package util

import app.util.DensityUtils

// app.util's dp→px helpers under this package's import (util.dipToPx).

val Number.dipToPx: Int get() = DensityUtils.dpToPx(this)

fun dipToPx(dp: Number): Int = DensityUtils.dpToPx(dp)
