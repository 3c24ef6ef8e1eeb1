package app.core

/** A width and height in pixels (an image's, or the size it is wanted at). */
data class ImageSize(var width: Int, var height: Int)
