package app.util

/** [DensityUtils] under the name that some screens import. */
typealias DisplayUtils = DensityUtils
