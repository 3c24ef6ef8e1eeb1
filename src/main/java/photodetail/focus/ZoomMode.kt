/*
 * Enumerates the zoom modes of a photo page; pinch zoom is the only one.
 */
package photodetail.focus

/** How a photo page zooms: by pinching (the page then loads the hi-res image on demand). */
enum class ZoomMode {
    PINCH_ZOOM,
}
