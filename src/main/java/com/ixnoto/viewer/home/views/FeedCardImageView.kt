/*
 * Shows one photo card by inflating the card layout into itself, binding a Photo to the cover view
 * and turning taps on that cover into callbacks. Touches on the cover view go to a TouchListener
 * built with this view, and the GearCardView's detector reports double taps back here. A confirmed
 * single tap calls the CardListener with the cover view and the photo. A double tap passes its
 * event to the DoubleTapListener. Both taps are consumed even while no listener is set.
 */
package com.ixnoto.viewer.home.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.ViewPhotoCardBinding
import app.diskcache.Identifiable
import app.feed.card.CardListener
import app.feed.card.DoubleTapListener
import app.feed.card.TouchListener
import gesture.GearCardView
import app.recycler.ItemBindable

@SuppressLint("ClickableViewAccessibility")
class FeedCardImageView : FrameLayout, ItemBindable, GestureDetector.OnDoubleTapListener {
    private var photo: Photo? = null
    private var imageViewListener: CardListener? = null
    private var doubleTapListener: DoubleTapListener? = null
    private lateinit var binding: ViewPhotoCardBinding
    /**
     * Public and set in initView; reading it before construction finishes would throw.
     */
    lateinit var gestureDetector: GearCardView

    /**
     * The only constructor is the one used for XML inflation, and it passes 0 as the default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_photo_card, this)
        binding = ViewPhotoCardBinding.bind(this)
        gestureDetector = GearCardView(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Claim the down event so the rest of the gesture is delivered.
                override fun onDown(e: MotionEvent): Boolean = true
            }
        )
        // Double-tap callbacks come back to this view.
        gestureDetector.detector.setOnDoubleTapListener(this)
        binding.coverView.setOnTouchListener(TouchListener(1, this))
    }

    fun getDoubleTapListener(): DoubleTapListener? {
        return doubleTapListener
    }

    fun getImageViewListener(): CardListener? {
        return imageViewListener
    }

    fun setDoubleTapListener(doubleTapListener: DoubleTapListener?) {
        this.doubleTapListener = doubleTapListener
    }

    fun setFeedItem(item: Identifiable?) {
    }

    fun setImageViewListener(imageViewListener: CardListener?) {
        this.imageViewListener = imageViewListener
    }

    override fun bind(dataItem: Identifiable) {
        // Throws ClassCastException for any item that is not a Photo.
        photo = dataItem as Photo
        binding.coverView.aspectRatio = photo!!.aspectRatio
        binding.coverView.tag = photo!!.id
        // Unique per photo: an id of 42 gives "transition_name_photo-42".
        binding.coverView.transitionName = "transition_name_photo-" + photo!!.id
        binding.coverView.bind(photo!!)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (imageViewListener != null) {
            val coverView: PhotoCoverViewV2 = binding.coverView
            val photo: Photo? = this.photo
            // photo is still null if bind has not run before the tap.
            imageViewListener!!.onCardClicked(coverView, photo)
        }
        // Returns true even without a listener, so the tap is consumed either way.
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (doubleTapListener != null) {
            doubleTapListener!!.onDoubleTap(e)
        }
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        // Events inside the double-tap gesture are not consumed here; only onDoubleTap acts.
        return false
    }

    companion object {
        private const val INITIAL_STATE = 0
    }

    // kfeeds2: the older feed's uploads card

    /** Shows [photo] (the uploads card's name for [bind]). */
    fun setPhoto(photo: Photo) = bind(photo)

    /** The one-column layout: the image as wide as the card, as high as its aspect ratio makes it. */
    fun applyDefaultLayout() {
        // Before the view has a parent it has no layout params, so a zero-size
        // RelativeLayout.LayoutParams is created and then overwritten.
        val params = layoutParams ?: android.widget.RelativeLayout.LayoutParams(0, 0)
        params.width = LayoutParams.MATCH_PARENT
        params.height = LayoutParams.WRAP_CONTENT
        // Assigning layoutParams requests a new layout, so the new size takes effect.
        layoutParams = params
    }
}
