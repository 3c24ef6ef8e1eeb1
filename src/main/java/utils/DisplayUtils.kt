package utils

/** The dp→px helpers (app.util.DensityUtils) under the name that some screens import. */
typealias DisplayUtils = app.util.DensityUtils
