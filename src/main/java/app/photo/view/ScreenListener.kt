/*
 * A callback interface; an implementer re-enables the pull-back gesture when it is called.
 */
package app.photo.view

/**
 * The zoom listener of a PxImageViewTouch (the focus photo hands its own): once a double-tap zoom
 * has returned to 1x, the pull-back gesture is restored.
 */
interface ScreenListener {
    fun restorePullBackLayout()
}
