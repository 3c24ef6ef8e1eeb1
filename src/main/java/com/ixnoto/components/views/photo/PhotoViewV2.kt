/*
 * Shows a photo or any URL through the app's ImageLoader with a shimmer placeholder. It draws a
 * centred banned icon instead when the owner is banned or deleted, or when the load fails.
 * loadPhoto and loadUrl reset showPlaceholder before loading. The error callback sets it and
 * invalidates, so the next onDraw paints the icon. setDisabled tints the view the same way as
 * PhotoView.
 */
package com.ixnoto.components.views.photo

import android.content.Context
import com.ixnoto.components.R
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.ixnoto.core.models.Photo
import com.squareup.picasso.Callback
import app.dispatch.ImageLoader

class PhotoViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AspectRatioImageView(context, attrs, 0) {

    private val bannedDrawable =
        ContextCompat.getDrawable(
            context, R.drawable.ic_banned_photo
        )
    private val shimmerDrawable = ShimmerDrawable().apply {
        setShimmer(
            Shimmer.ColorHighlightBuilder().setBaseColor(
                ContextCompat.getColor(
                    context, R.color.black
                )
            )
                .setBaseAlpha(0.7f).setHighlightAlpha(0.7f).setHighlightColor(
                    ContextCompat.getColor(
                        context, R.color.viewerShadeOverlay
                    )
                )
                .setDuration(750)
                .setRepeatCount(0).setAutoStart(true).build()
        )
    }
    private var photo: Photo? = null
    /**
     * Cleared by every load and set by a failed one. While true, onDraw paints the banned icon
     * whatever the photo is.
     */
    var showPlaceholder = false

    // A failed load shows the placeholder icon instead of the image.
    private val placeholderOnError = object : Callback {
        override fun onSuccess() {}

        override fun onError(e: Exception) {
            showPlaceholder = true
            invalidate()
        }
    }
    private var disabled = false

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        cropToPadding = true
        setBackgroundColor(ContextCompat.getColor(
            context, R.color.black
        ))
        foreground = ContextCompat.getDrawable(
            context, R.drawable.selectable_item_background
        )
    }

    /**
     * Accepts null: the URL and tag are then null, and the transition name ends in "null". The
     * banned case returns before showPlaceholder is reset, but onDraw draws the icon for it
     * anyway.
     */
    fun loadPhoto(photo: Photo?) {
        this.photo = photo
        if (photo?.user?.isBannedOrDeleted == true) {
            setImageDrawable(null)
            return
        }
        showPlaceholder = false
        val url = photo?.getImageUrlForSize(26)
        ImageLoader.getInstance().loadWithPlaceholder(url, this, shimmerDrawable, placeholderOnError)
        tag = photo?.id
        transitionName = "transition_name_photo-${photo?.id}"
    }

    /**
     * Leaves photo unchanged, so the banned check in onDraw still refers to the last photo passed
     * to loadPhoto.
     */
    fun loadUrl(url: String?) {
        showPlaceholder = false
        ImageLoader.getInstance().loadWithPlaceholder(url, this, shimmerDrawable, placeholderOnError)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Normal drawing is enough unless the owner is banned or deleted or the last load failed.
        if (photo?.user?.isBannedOrDeleted != true && !showPlaceholder) return
        val cx = width / 2
        val cy = height / 2
        // Centres the icon at its intrinsic size, the same way as PhotoView. Example: in a 200x100
        // view a 48x48 icon gets bounds (76, 26, 124, 74).
        bannedDrawable?.let {
            val halfWidth = it.intrinsicWidth / 2
            val halfHeight = it.intrinsicHeight / 2
            it.setBounds(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight)
            it.draw(canvas)
        }
        setImageDrawable(null)
    }

    /**
     * Acts only on a change. A disabled view gets the full_transparency color over its opaque
     * pixels, and re-enabling removes the filter.
     */
    fun setDisabled(disabled: Boolean) {
        if (this.disabled != disabled) {
            this.disabled = disabled
            if (disabled) {
                setColorFilter(ContextCompat.getColor(
                    context, R.color.full_transparency
                ), PorterDuff.Mode.SRC_ATOP)
            } else {
                setColorFilter(null)
            }
        }
    }

    override fun toString(): String {
        return photo?.name ?: super.toString()
    }
}
