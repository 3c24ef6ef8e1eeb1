package app.utils

/** The dp→px helpers (app.util.DensityUtils) under the package that the stats cards import. */
typealias DensityUtils = app.util.DensityUtils
