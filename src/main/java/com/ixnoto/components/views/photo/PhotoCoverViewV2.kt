/*
 * Builds a photo card from an inflated layout, with a PhotoViewV2 image and blur, NSFW, licensing,
 * winner and pulse-sync overlays stacked on it. The constructor looks up every child view, throws
 * NullPointerException if one is missing, and wraps them in a PhotoCoverBinding that the other
 * methods read. bind stores the Photo as currentPhoto and passes it to the image view. It then
 * sets each overlay's visibility from the photo's fields and from the flags showLicensingMark,
 * showWinnerMark and profilePhotos. Only showWinnerMark reacts when assigned later, so the other
 * flags must be set before binding.
 */
package com.ixnoto.components.views.photo

import com.ixnoto.viewer.R
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.RestUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.diskcache.Identifiable
import app.foryou.listeners.ClickDispatcher
import app.recycler.ItemBindable

// Defines a photo card with arbitrary aspect ratio, corner radius and overlaying elements

class PhotoCoverViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), ItemBindable {

    private val binding: PhotoCoverBinding
    /**
     * The setter pushes the ratio to the image view at once. The default 1f also means "not
     * chosen": bind replaces it with the photo's own ratio only while it is still 1f. Example:
     * left at 1f, a photo with ratio 0.75 is shown at 0.75, but after setting 1.5 every photo is
     * shown at 1.5.
     */
    var aspectRatio = 1f
        set(value) {
            field = value
            binding.photoView.setAspectRatio(value)
        }

    /**
     * Set by bind and read by the showWinnerMark setter.
     */
    var currentPhoto: Photo? = null
    /**
     * Read only inside bind, so changing it after binding does not show or hide the mark until the
     * next bind.
     */
    var showLicensingMark = false
    var profilePhotos = false
    /**
     * The setter recomputes the winner mark from currentPhoto, so a change after bind shows at
     * once. Before any bind currentPhoto is null and the mark stays hidden.
     */
    var showWinnerMark = true
        set(value) {
            binding.winnerMarkView.visibility =
                if (currentPhoto?.questWinner == true && value) View.VISIBLE else View.GONE
            field = value
        }

    init {
        inflate(context, R.layout.photo_cover_view, this)
        // Returning Nothing lets this sit on the right of ?:, so each lookup below yields a
        // non-null view or throws with the resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val blurView = ViewBindings.findChildViewById<ShapeableImageView>(this, R.id.blur_view)
            ?: missingView(R.id.blur_view)
        val licensingMarkView = ViewBindings.findChildViewById<TextView>(this, R.id.licensing_mark_view)
            ?: missingView(R.id.licensing_mark_view)
        val nsfwShowTextView = ViewBindings.findChildViewById<TextView>(this, R.id.nsfw_show_text_view)
            ?: missingView(R.id.nsfw_show_text_view)
        val nsfwTextView = ViewBindings.findChildViewById<TextView>(this, R.id.nsfw_text_view)
            ?: missingView(R.id.nsfw_text_view)
        val photoView = ViewBindings.findChildViewById<PhotoViewV2>(this, R.id.photo_view)
            ?: missingView(R.id.photo_view)
        val pulseSyncImageView = ViewBindings.findChildViewById<ImageView>(this, R.id.pulse_sync_image_view)
            ?: missingView(R.id.pulse_sync_image_view)
        val winnerMarkView = ViewBindings.findChildViewById<ImageView>(this, R.id.winner_mark_view)
            ?: missingView(R.id.winner_mark_view)

        binding = PhotoCoverBinding(
            this,
            blurView,
            licensingMarkView,
            nsfwShowTextView,
            nsfwTextView,
            photoView,
            pulseSyncImageView,
            winnerMarkView,
            11
        )

        nsfwShowTextView.setOnClickListener(ClickDispatcher(15, this))

        // Wraps the layout text and underlines its whole range, 0 to length, once at construction.
        nsfwShowTextView.text = SpannableString(nsfwShowTextView.text).apply {
            setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** Shows [photo] (the same as [bind]). */
    fun loadPhoto(photo: Photo) = bind(photo)

    override fun bind(dataItem: Identifiable) {
        // Any item that is not a Photo throws ClassCastException here.
        val photo = dataItem as Photo
        currentPhoto = photo
        if (aspectRatio == 1f) {
            binding.photoView.setAspectRatio(photo.aspectRatio)
        }
        binding.photoView.loadPhoto(photo)
        val licensingPhotoStatus = photo.licensing?.status?.rawValue
        // This local shadows the property. The mark shows only when the flag is on and the status
        // raw value is present and is not UNKNOWN__, DECLINED or DELETED. A null licensing or
        // status hides it.
        val showLicensingMark = showLicensingMark && licensingPhotoStatus != null &&
                licensingPhotoStatus != LicensingPhotoStatus.UNKNOWN__.rawValue &&
                licensingPhotoStatus != LicensingPhotoStatus.DECLINED.rawValue &&
                licensingPhotoStatus != LicensingPhotoStatus.DELETED.rawValue
        binding.licensingMarkView.visibility = if (showLicensingMark) View.VISIBLE else View.GONE
        binding.winnerMarkView.visibility = if (photo.questWinner && showWinnerMark) View.VISIBLE else View.GONE
        binding.pulseSyncImageView.visibility = if (profilePhotos && photo.pulsesync) View.VISIBLE else View.GONE
        // Blur and notice stay until the user has chosen to show the photo. The reveal link is
        // hidden when RestUtils.shouldFilterNsfw() is true, so the photo stays blurred. The else
        // branch hides all three, so a reused card drops the previous photo's overlay.
        if (photo.isNsfw && !photo.userClickShowNsfw) {
            binding.blurView.visibility = View.VISIBLE
            binding.nsfwTextView.visibility = View.VISIBLE
            binding.nsfwShowTextView.visibility = if (RestUtils.shouldFilterNsfw()) View.GONE else View.VISIBLE
        } else {
            binding.blurView.visibility = View.GONE
            binding.nsfwTextView.visibility = View.GONE
            binding.nsfwShowTextView.visibility = View.GONE
        }
    }

    /**
     * Gives the blur and the photo the same corner radius so the blur covers exactly the rounded
     * image.
     */
    fun setCardRadius(cornerRadius: Float) {
        binding.blurView.shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, cornerRadius).build()
        binding.photoView.shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, cornerRadius).build()
    }

    fun setDisabled(disabled: Boolean) {
        binding.photoView.setDisabled(disabled)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
