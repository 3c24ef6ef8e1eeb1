package app.photo.view

import com.ixnoto.components.views.photo.PxImageViewTouch
import zoom.ImageViewTouchBase

/** The pinch listener of a PxImageViewTouch: pinch zoom within its 1x-4x bounds. */
class PhotoZoomScaleListener(view: PxImageViewTouch) : ImageViewTouchBase.ScaleListener(view)
