/*
 * Paints a blurred bitmap of what lies behind it, stretched to its own size, with a tint on top.
 * On attach it hooks a pre-draw listener onto the decor view; on detach it removes it and frees
 * the bitmaps and RenderScript objects. The rendering flag and the shared count keep blur views
 * out of the picture being blurred.
 */
package com.ixnoto.components.views.overlay

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View
import app.blur.BlurPreDrawListener
import app.blur.StopDrawingException

/**
 * Shows the window behind it blurred and tinted by [overlayColor] (the category cards' "Other"
 * cover). app.blur.BlurPreDrawListener renders and blurs that area before each frame; this view
 * draws the result.
 */
class RealtimeBlurView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Ten density-independent pixels in pixels, e.g. 20 on a screen of density 2.
     */
    var blurRadius: Float = 10f * resources.displayMetrics.density
        set(value) {
            field = value
            dirty = true
            invalidate()
        }
    /**
     * Unlike blurRadius, changing this or overlayColor neither marks the blur dirty nor
     * invalidates the view.
     */
    var downsampleFactor = 4f
    var overlayColor = 0xAAFFFFFF.toInt()
    var dirty = true
    var forceRedraw = false
    var isRendering = false
    var decorView: View? = null
    var bitmapToBlur: Bitmap? = null
    var blurredBitmap: Bitmap? = null
    var blurringCanvas: Canvas? = null
    var renderScript: RenderScript? = null
    var blurScript: ScriptIntrinsicBlur? = null
    var blurInput: Allocation? = null
    var blurOutput: Allocation? = null

    private val preDrawListener = BlurPreDrawListener(this)
    private val paint = Paint()
    private val srcRect = Rect()
    private val dstRect = Rect()

    /**
     * Every step checks for null, so a second call only sets nulls again; the RenderScript and
     * script objects stay until detach.
     */
    fun releaseBitmap() {
        blurInput?.destroy()
        blurInput = null
        blurOutput?.destroy()
        blurOutput = null
        bitmapToBlur?.recycle()
        bitmapToBlur = null
        blurredBitmap?.recycle()
        blurredBitmap = null
        blurringCanvas = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A context that is not an Activity, such as a wrapper, falls back to this view's own
        // root.
        val decor = (context as? Activity)?.window?.decorView ?: rootView
        // Kept so that detach removes the listener from the same observer it was added to.
        decorView = decor
        decor.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // A view in another window than the decor view's is not redrawn with it.
        forceRedraw = decor.rootView != rootView
    }

    override fun onDetachedFromWindow() {
        decorView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        releaseBitmap()
        renderScript?.destroy()
        renderScript = null
        blurScript?.destroy()
        blurScript = null
        super.onDetachedFromWindow()
    }

    override fun draw(canvas: Canvas) {
        if (isRendering) {
            // This view is part of the window being rendered into its own bitmap.
            throw StopDrawingException()
        }
        // While another blur view renders the window, blur views draw nothing into it.
        if (renderingCount <= 0) {
            super.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dstRect.set(0, 0, width, height)
        // Read once into a local so the null check and the drawing see the same bitmap.
        val bitmap = blurredBitmap
        if (bitmap != null) {
            srcRect.set(0, 0, bitmap.width, bitmap.height)
            // The whole bitmap is scaled into the view's bounds, so a smaller one, e.g. 100 by 50
            // in a 400 by 200 view, is stretched to fill it.
            canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        }
        paint.color = overlayColor
        // The tint is drawn even without a bitmap, so until the first blur the view shows only
        // overlayColor.
        canvas.drawRect(dstRect, paint)
    }

    /**
     * Both values are shared by every blur view in the process, not kept per view.
     */
    companion object {
        /** Whether the app is debuggable (read once): a failing RenderScript then throws. */
        @JvmStatic
        var isDebug: Boolean? = null

        /** How many blur views are rendering the window behind them right now. */
        @JvmStatic
        var renderingCount = 0
    }
}
