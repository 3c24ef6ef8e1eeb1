/*
 * Draws a photo in a grid cell (deprecated in favor of PhotoViewV2). It loads a sized image
 * through a Picasso instance with a shimmer placeholder and paints state on top. loadPhoto stores
 * the photo and licensing flag and marks the overlay dirty. onDraw then either draws a centred
 * banned icon for a banned or deleted owner, or, once per dirty mark, adds or clears the licensing
 * watermark in the view overlay. Selection swaps the foreground and adds a check icon to the same
 * overlay, and setDisabled applies a color filter.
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
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.models.Photo
import app.util.ScreenHelpers
import app.dispatch.ImageLoader
import app.dispatch.DispatchHolder as PicassoComponent
import app.util.dipToPx

@Deprecated("use PhotoViewV2")
open class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AspectRatioImageView(context, attrs, 0) {

    /**
     * Runs a single 750 ms shimmer (repeat count 0) that starts by itself and serves as the
     * placeholder while a request loads.
     */
    val shimmerDrawable: ShimmerDrawable
    /**
     * Set by loadPhoto and by size changes, and cleared by onDraw after it updates the watermark.
     * The overlay is therefore rebuilt once per change, not on every frame.
     */
    private var needsOverlayUpdate = false
    private var selected = false
    var photo: Photo? = null
    var licensingEnabled = false
    private var disabled = false
    private val licensingOverlay =
        ContextCompat.getDrawable(
            context, R.drawable.img_watermark_overlay
        )
    private val checkIcon =
        ContextCompat.getDrawable(
            context, R.drawable.ic_checkmark
        )
    private val selectedForeground =
        ContextCompat.getDrawable(
            context, R.drawable.selectable_item_background_dark
        )
    private val defaultForeground =
        ContextCompat.getDrawable(
            context, R.drawable.selectable_item_background
        )
    private val bannedDrawable =
        ContextCompat.getDrawable(
            context, R.drawable.ic_banned_photo
        )
    val placeholderDrawable =
        ContextCompat.getDrawable(
            context, R.drawable.vector_image_not_supported
        )
    /**
     * Read on both select and deselect. It should not change while the view is selected, or the
     * deselect step will not remove the icon it added.
     */
    var showCheckIcon = true

    init {
        shimmerDrawable = ShimmerDrawable().apply {
            setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .setBaseColor(
                        ContextCompat.getColor(
                            context, R.color.black
                        )
                    )
                    .setBaseAlpha(0.7f)
                    .setHighlightAlpha(0.7f)
                    .setHighlightColor(
                        ContextCompat.getColor(
                            context, R.color.viewerShadeOverlay
                        )
                    )
                    .setDuration(750L)
                    .setRepeatCount(0)
                    .setAutoStart(true)
                    .build()
            )
        }
        scaleType = ImageView.ScaleType.CENTER_CROP
        // Match-parent layout params, CENTER_CROP and cropToPadding make the image fill the cell
        // and crop inside the padding over a black background.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        cropToPadding = true
        setBackgroundColor(ContextCompat.getColor(
            context, R.color.black
        ))
        foreground = defaultForeground
    }

    fun loadPhoto(photo: Photo, hasLicensedPhotos: Boolean) {
        needsOverlayUpdate = true
        licensingEnabled = hasLicensedPhotos
        this.photo = photo

        // For a banned or deleted owner nothing is loaded and the drawable is cleared; onDraw then
        // paints the banned icon instead.
        if (photo.user?.isBannedOrDeleted == true) {
            // A load still running for the photo that a recycled view showed before would land here.
            (ImageLoader.getInstance().component as PicassoComponent).picasso.cancelRequest(this)
            setImageDrawable(null)
        } else {
            val imageLoader = ImageLoader.getInstance()
            val request = ScreenHelpers.load(
                (imageLoader.component as PicassoComponent).picasso, photo.getImageUrlForSize(26)
            )
            request.placeholder(shimmerDrawable)
            request.into(this, null)
            // The id-based transition name is unique per photo, so a shared-element transition can
            // match this view.
            setTag(photo.id)
            transitionName = "transition_name_photo-${photo.id}"
        }
    }

    final override fun isSelected(): Boolean = selected

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before any photo is loaded only the superclass drawing happens.
        val photo = photo ?: return
        photo.user?.let {
            if (it.isBannedOrDeleted) {
                // Centres the icon at its intrinsic size. Example: in a 200x100 view a 48x48 icon
                // gets bounds (76, 26, 124, 74). The return skips the watermark step.
                val cx = width / 2; val cy = height / 2
                bannedDrawable?.let {
                    val halfWidth = it.intrinsicWidth / 2
                    val halfHeight = it.intrinsicHeight / 2
                    it.setBounds(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight)
                    it.draw(canvas)
                }
                return
            }
        }
        if (licensingEnabled && needsOverlayUpdate) {
            val licensingStatus = photo.licensing?.status?.rawValue
            val showLicensing = licensingStatus != null &&
                    licensingStatus != LicensingPhotoStatus.UNKNOWN__.rawValue &&
                    licensingStatus != LicensingPhotoStatus.DECLINED.rawValue &&
                    licensingStatus != LicensingPhotoStatus.DELETED.rawValue
            if (showLicensing) {
                // Removing first keeps repeated updates from stacking copies. The bounds pin the
                // overlay to the bottom-right corner: a 40x30 overlay in a 300x200 view gets (260,
                // 170, 300, 200).
                licensingOverlay?.let { overlay.remove(it) }
                licensingOverlay?.apply {
                    setBounds(width - intrinsicWidth,
                        height - intrinsicHeight,
                        width,
                        height)
                    overlay.add(this)
                }
            } else {
                // clear empties the whole overlay, which also removes a check icon added by
                // setSelected.
                overlay.clear()
            }
            needsOverlayUpdate = false
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-marking makes the next draw move the watermark to the new corner. Without licensing
        // nothing needs redoing.
        if (licensingEnabled) {
            needsOverlayUpdate = true
        }
    }

    /**
     * Acts only on a change. A disabled view is filled with the full_transparency color over its
     * opaque pixels (SRC_ATOP), and re-enabling removes the filter.
     */
    fun setDisabled(disabled: Boolean) {
        if (this.disabled != disabled) {
            this.disabled = disabled
            if (disabled) {
                setColorFilter(ContextCompat.getColor(
                    context, R.color.full_transparency),
                    PorterDuff.Mode.SRC_ATOP)
            } else {
                setColorFilter(null)
            }
        }
    }

    /**
     * Acts only on a change, so the check icon is never added twice. It sits 10 dp in from the
     * top-left corner at its intrinsic size.
     */
    override fun setSelected(selected: Boolean) {
        if (this.selected != selected) {
            this.selected = selected
            if (selected) {
                foreground = selectedForeground
                if (showCheckIcon) {
                    val offset = dipToPx(10)
                    checkIcon?.apply {
                        setBounds(offset,
                            offset,
                            intrinsicWidth + offset,
                            intrinsicHeight + offset)
                        overlay.add(this)
                    }
                }
            } else {
                foreground = defaultForeground
                if (showCheckIcon) {
                    checkIcon?.let {
                        overlay.remove(it)
                    }
                }
            }
        }
    }

    /**
     * Falls back to the default representation when no photo or name is set.
     */
    final override fun toString(): String {
        return photo?.name ?: super.toString()
    }
}
