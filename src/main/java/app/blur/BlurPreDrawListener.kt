/*
 * Before each frame, blurs what lies behind a RealtimeBlurView2 by reading and writing that view's
 * fields. When the view is dirty or has no RenderScript, it sets up the blur script. When the
 * scaled size changes, it rebuilds the two bitmaps and the input and output allocations. It then
 * draws the decor view into bitmapToBlur, blurs the result into blurredBitmap, and invalidates the
 * view if that bitmap is new or forceRedraw is set. A radius of zero frees all of these instead.
 */
package app.blur

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.ViewTreeObserver
import com.ixnoto.components.views.overlay.RealtimeBlurView2

/**
 * Every path returns true, each early exit included, so the pending frame always goes on to draw.
 */
class BlurPreDrawListener(@JvmField val blurView: RealtimeBlurView2) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val location = IntArray(2)
        // This is captured before any reallocation so the last step can tell whether blurredBitmap
        // was replaced during this pass.
        val oldBlurredBitmap: Bitmap? = blurView.blurredBitmap
        val decorView: View? = blurView.decorView
        if (decorView != null && blurView.isShown) {
            val blurRadius = blurView.blurRadius
            // Zero means no blur. Bitmaps and both scripts are released and nulled, so a later
            // nonzero radius rebuilds them through the renderScript == null branch.
            if (blurRadius == 0.0f) {
                blurView.releaseBitmap()
                val renderScript = blurView.renderScript
                if (renderScript != null) {
                    renderScript.destroy()
                    blurView.renderScript = null
                }
                val blurScript = blurView.blurScript
                if (blurScript != null) {
                    blurScript.destroy()
                    blurView.blurScript = null
                }
            } else {
                var downsampleFactor = blurView.downsampleFactor
                // The radius is measured in downsampled pixels. Example: blurRadius 200 with
                // factor 4 gives 50, which the cap turns into radius 25 and factor 8, so the blur
                // still spans 200 view pixels.
                var radius = blurRadius / downsampleFactor
                // The blur radius is capped at 25; the rest goes into the downsampling
                if (radius > 25.0f) {
                    downsampleFactor = downsampleFactor * radius / 25
                    radius = 25.0f
                }
                // Setup and setRadius run only when the view is dirty or has no RenderScript.
                // Clearing dirty afterwards keeps later frames from repeating this work.
                if (blurView.dirty || blurView.renderScript == null) {
                    if (blurView.renderScript == null) {
                        try {
                            val script = RenderScript.create(blurView.context)
                            blurView.renderScript = script
                            blurView.blurScript = ScriptIntrinsicBlur.create(script, Element.U8_4(script))
                        } catch (ex: RSRuntimeException) {
                            val context = blurView.context
                            // isDebug is worked out once from the FLAG_DEBUGGABLE bit and cached
                            // on RealtimeBlurView2 for every later failure.
                            if (RealtimeBlurView2.isDebug == null && context != null) {
                                RealtimeBlurView2.isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                            }
                            // A debuggable app rethrows the error. Otherwise any partial setup is
                            // destroyed and this frame is skipped without blurring.
                            if (RealtimeBlurView2.isDebug == true) {
                                val message = ex.message
                                if (message != null && message.startsWith("Error loading RS jni library: java.lang.UnsatisfiedLinkError:")) {
                                    throw RuntimeException("Error loading RS jni library, Upgrade buildToolsVersion=\"24.0.2\" or higher may solve this issue")
                                }
                                throw ex
                            }
                            val renderScript = blurView.renderScript
                            if (renderScript != null) {
                                renderScript.destroy()
                                blurView.renderScript = null
                            }
                            val blurScript = blurView.blurScript
                            if (blurScript != null) {
                                blurScript.destroy()
                                blurView.blurScript = null
                            }
                            return true
                        }
                    }
                    blurView.blurScript?.setRadius(radius)
                    blurView.dirty = false
                }
                // Scaled sizes are rounded up to a multiple of 16
                var scaledWidth = (blurView.width / downsampleFactor).toInt()
                if (1 >= scaledWidth) {
                    scaledWidth = 1
                }
                val widthRemainder = scaledWidth % 16
                if (widthRemainder != 0) {
                    scaledWidth = scaledWidth - widthRemainder + 16
                }
                var scaledHeight = (blurView.height / downsampleFactor).toInt()
                if (1 >= scaledHeight) {
                    scaledHeight = 1
                }
                val heightRemainder = scaledHeight % 16
                if (heightRemainder != 0) {
                    scaledHeight = scaledHeight - heightRemainder + 16
                }
                val currentBitmap = blurView.blurredBitmap
                // Buffers are reused while the scaled size matches; otherwise all are released and
                // rebuilt. blurInput is created from bitmapToBlur, and blurOutput takes the same
                // type, so both match blurredBitmap's size.
                if (blurView.blurringCanvas == null || currentBitmap == null
                    || currentBitmap.width != scaledWidth || currentBitmap.height != scaledHeight) {
                    blurView.releaseBitmap()
                    var allocated = false
                    try {
                        val config = Bitmap.Config.ARGB_8888
                        val bitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, config)
                        blurView.bitmapToBlur = bitmapToBlur
                        if (bitmapToBlur != null) {
                            val canvas = Canvas(bitmapToBlur)
                            blurView.blurringCanvas = canvas
                            canvas.setMatrix(Matrix())
                            val allocation = Allocation.createFromBitmap(blurView.renderScript, blurView.bitmapToBlur)
                            blurView.blurInput = allocation
                            blurView.blurOutput = Allocation.createTyped(blurView.renderScript, allocation.type)
                            val blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config)
                            blurView.blurredBitmap = blurredBitmap
                            allocated = blurredBitmap != null
                        }
                    } catch (t: Throwable) {
                        // Any failure leaves allocated false
                    }
                    // On any failure the half-built set is released and the frame is skipped, so
                    // the code below can rely on blurringCanvas being set.
                    if (!allocated) {
                        blurView.releaseBitmap()
                        return true
                    }
                }
                val bitmapChanged = blurView.blurredBitmap != oldBlurredBitmap
                decorView.getLocationOnScreen(location)
                // The offset is the blur view's position relative to the decor view. Example:
                // decor at (0, 0) and view at (40, 300) give (40, 300), and the translate by (-40,
                // -300) puts that point at the bitmap origin.
                var offsetX = -location[0]
                var offsetY = -location[1]
                blurView.getLocationOnScreen(location)
                offsetX += location[0]
                offsetY += location[1]
                // Masking off the alpha byte fills the bitmap with the overlay's RGB at zero alpha
                // before the decor is drawn over it.
                blurView.bitmapToBlur?.eraseColor(blurView.overlayColor and 0xffffff)
                // restoreToCount in finally undoes the scale and translate, so the matrix does not
                // build up across frames.
                val saveCount = blurView.blurringCanvas!!.save()
                blurView.isRendering = true
                RealtimeBlurView2.renderingCount++
                try {
                    // Example: a 32-pixel bitmap over a 100-pixel view scales by 0.32. Because the
                    // scale comes first, the translate after it is in view pixels.
                    blurView.blurringCanvas!!.scale(
                        blurView.bitmapToBlur!!.width * 1.0f / blurView.width,
                        blurView.bitmapToBlur!!.height * 1.0f / blurView.height
                    )
                    blurView.blurringCanvas!!.translate(-offsetX.toFloat(), -offsetY.toFloat())
                    val background = decorView.background
                    if (background != null) {
                        background.draw(blurView.blurringCanvas!!)
                    }
                    decorView.draw(blurView.blurringCanvas!!)
                } catch (e: StopDrawingException) {
                    // Drawing was stopped early
                } finally {
                    // Resetting in finally keeps isRendering and renderingCount balanced even when
                    // drawing throws.
                    blurView.isRendering = false
                    RealtimeBlurView2.renderingCount--
                    blurView.blurringCanvas!!.restoreToCount(saveCount)
                }
                val bitmapToBlur = blurView.bitmapToBlur
                val blurredBitmap = blurView.blurredBitmap
                // The drawn pixels go into blurInput, the intrinsic writes blurOutput, and the
                // result is copied into blurredBitmap.
                blurView.blurInput?.copyFrom(bitmapToBlur)
                blurView.blurScript?.setInput(blurView.blurInput)
                blurView.blurScript?.forEach(blurView.blurOutput)
                blurView.blurOutput?.copyTo(blurredBitmap)
                // Otherwise this pass refreshes blurredBitmap's pixels without asking for a
                // redraw.
                if (bitmapChanged || blurView.forceRedraw) {
                    blurView.invalidate()
                }
            }
        }
        return true
    }
}
