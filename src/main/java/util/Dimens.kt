package util

/** The dp→px helpers (app.util.DensityUtils) under the name that the focus view imports. */
typealias Dimens = app.util.DensityUtils
