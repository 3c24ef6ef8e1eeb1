/*
 * Draws one Photo inside an aspect-ratio image view and layers state marks over it. bindPhoto
 * stores the photo and the licensing flag, then starts the image load, or skips the load for a
 * banned or deleted owner. onDraw reads the same stored photo to paint either a placeholder with
 * text or a bottom-right licensing mark. Selection and the disabled state tint through the one
 * shared color filter, so whichever of them last changed decides the tint. The checkmark,
 * licensing mark and multi-photo icon are drawn on the view overlay.
 */
package com.ixnoto.viewer.shared.photos

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ixnoto.sdk.models.Photo
import com.ixnoto.type.LicensingPhotoStatus
import com.ixnoto.ui.AspectRatioImageView
import com.ixnoto.viewer.R
import app.util.DensityUtils
import app.base.images.loader.ImageLoaderProvider
import app.base.images.loader.PxImageLoader

/**
 * Aspect ratio preserving ImageView for a single Photo
 */
open class PhotoView : AspectRatioImageView {

    /**
     * These hold the last applied states; setSelected and setDisabled compare against them and
     * return early when nothing changes.
     */
    private var disabled: Boolean = false
    private var selected: Boolean = false
    private var photo: Photo? = null
    private var showLicensing: Boolean = false

    private val licensingMark: Drawable?
    private val checkmarkIcon: Drawable?
    private val placeholderIcon: Drawable?
    private val multiPhotosIcon: Drawable?

    private val unavailableText: String
    private val textPaint: Paint


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    init {
        licensingMark = ContextCompat.getDrawable(context, R.drawable.ic_licensing_mark)
        checkmarkIcon = ContextCompat.getDrawable(context, R.drawable.ic_checkmark_selected)
        placeholderIcon = ContextCompat.getDrawable(context, R.drawable.ic_photo)
        multiPhotosIcon = ContextCompat.getDrawable(context, R.drawable.ic_multi_photos)

        unavailableText = context.getString(R.string.photo_unavailable)
        textPaint = Paint()

        scaleType = ImageView.ScaleType.CENTER_CROP
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.grey))

        // The foreground ripple is set only on API 23 and up, where View.setForeground exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = ContextCompat.getDrawable(context, R.drawable.bg_light_gray_ripple)
        }

        textPaint.color = ContextCompat.getColor(context, R.color.very_dark_grey)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = 40f
    }

    /**
     * onDraw returns at once while photo is null, so nothing extra is drawn before the first bind.
     * The licensing flag is stored before the early return, so it always follows the latest bind.
     */
    fun bindPhoto(photo: Photo, showLicensing: Boolean) {
        this.showLicensing = showLicensing
        this.photo = photo
        //Show placeholder for Banned/deleted users
        if (photo.getUser() != null && photo.getUser().isBannedOrDeleted) {
            // A recycled view drops the image of the photo it showed before.
            setImageDrawable(null)
            return
        }
        loadImage(photo.getImageUrlForSize(26))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val photo = photo ?: return

        // This is the same check as in bindPhoto, so a banned or deleted owner gets the
        // placeholder instead of the licensing mark.
        if (photo.getUser() != null && photo.getUser().isBannedOrDeleted) {

            val x = width / 2
            val y = height / 2

            placeholderIcon?.let { placeholderIcon ->
                val deltaX = placeholderIcon.intrinsicWidth / 2
                val deltaY = placeholderIcon.intrinsicHeight / 2
                // Centers the icon and lifts it 12 px. For example, a 200x200 view with a 48x48
                // icon gives bounds 76,64 to 124,112, and the text baseline falls at 148, below
                // the icon.
                placeholderIcon.setBounds(
                    x - deltaX,
                    y - deltaY - 12,
                    x + deltaX,
                    y + deltaY - 12
                )
                placeholderIcon.draw(canvas)
                canvas.drawText(
                    unavailableText,
                    x.toFloat(),
                    y + placeholderIcon.intrinsicHeight.toFloat(),
                    textPaint
                )
            }
            return
        }


        if (showLicensing) {
            val status = photo.licensing?.status?.rawValue()

            // Any status other than unknown, declined or deleted shows the mark. This includes a
            // null status from a photo with no licensing data.
            if (status != LicensingPhotoStatus.`$UNKNOWN`.rawValue()
                    && status != LicensingPhotoStatus.DECLINED.rawValue()
                    && status != LicensingPhotoStatus.DELETED.rawValue()) {


                licensingMark?.let {
                    // Pins the mark to the bottom-right corner using the current view size; the
                    // bounds are reset on every draw, so size changes are followed.
                    it.setBounds(
                            this.width - it.intrinsicWidth,
                            this.height - it.intrinsicHeight,
                            this.width,
                            this.height
                    )
                    // Removing before adding leaves the overlay holding this drawable once across
                    // repeated draws.
                    overlay.remove(it)
                    overlay.add(it)
                }
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        if (this.selected == selected) {
            return
        }
        this.selected = selected

        if (selected) {

            // SRC_ATOP limits the white tint to the image's drawn pixels.
            setColorFilter(ContextCompat.getColor(context, R.color.white_overlay), PorterDuff.Mode.SRC_ATOP)

            checkmarkIcon?.let {

                // This margin is in raw pixels, while layoutMultiPhotosIcon passes its margin
                // through DensityUtils.dpToPx.
                val checkMarkMargin = 10

                // Places the checkmark at its intrinsic size in the top-left corner.
                it.setBounds(
                    checkMarkMargin,
                    checkMarkMargin,
                    checkMarkMargin + it.intrinsicWidth,
                    checkMarkMargin + it.intrinsicHeight
                )
                overlay.add(it)
            }

        } else {

            // Clearing the filter here also drops a disabled tint, since both states share it.
            colorFilter = null
            checkmarkIcon?.let {
                overlay.remove(it)
            }
        }
    }

    override fun toString(): String {
        // Returns the bound photo's name, or the default View text before any bind or when the
        // name is null.
        return photo?.name ?: super.toString()
    }

    /**
     * Loads through the shared provider. The cast requires its loader to be a PxImageLoader;
     * otherwise a ClassCastException is thrown.
     */
    fun loadImage(url: String?) {
        val provider = ImageLoaderProvider.get()
        (provider.loader as PxImageLoader).load(provider.context, url, this)
    }

    fun setDisabled(disabled: Boolean) {
        if (this.disabled == disabled) return
        this.disabled = disabled

        if (disabled) {
            // A dark translucent tint over the image marks the disabled state.
            setColorFilter(ContextCompat.getColor(context, R.color.translucentBlackVeryDark), PorterDuff.Mode.SRC_ATOP)
        } else {
            colorFilter = null
        }
    }

    fun layoutMultiPhotosIcon() {
        // Places the multi-photo icon 10 dp in from the top-left at its intrinsic size, and
        // re-adds it so repeated layouts keep one overlay entry.
        val margin = DensityUtils.dpToPx(10)
        multiPhotosIcon?.let {
            it.setBounds(
                margin,
                margin,
                margin + multiPhotosIcon.intrinsicWidth,
                margin + multiPhotosIcon.intrinsicHeight
            )
            overlay.remove(it)
            overlay.add(it)
        }

    }
}
