package app.util

/** A dimension's size in whole pixels (a resource's getDimension() value, rounded). */
fun Float.toPixels(): Int = Math.round(this)
