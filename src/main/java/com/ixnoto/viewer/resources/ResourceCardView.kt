/*
 * A card view that binds one Resource, showing its image, title, type, start time, location and
 * price. The constructor inflates the layout and sizes the card, which is narrower for photo
 * cards. It also installs a click handler that passes the bound resource and its shared views to
 * the optional listener. bind must run before the first tap, because the click handler reads the
 * lateinit resource. On each bind the overlay's drawing order is reset depending on whether the
 * start time has passed.
 */
package com.ixnoto.viewer.resources

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ixnoto.core.models.Resource
import com.ixnoto.viewer.R

import app.diskcache.Identifiable as DataItem

import app.feed.images.DateFormats as DateFormatter

import extensions.formatPrice

import app.dispatch.ImageLoader

import itemviews.ItemView

import kotlinx.android.synthetic.main.resource_card_view.view.*

import java.util.Date

/**
 * listener may be null, and then taps do nothing.
 */
class ResourceCardView @JvmOverloads constructor(
    context: Context,
    val listener: OnResourceSelectedListener? = null,
    isPhotoCard: Boolean = false,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), ItemView {

    private lateinit var resource: Resource

    interface OnResourceSelectedListener {
        fun onResourceSelected(resource: Resource, sharedElements: ArrayList<Pair<View, String>>)
    }

    init {
        View.inflate(context, R.layout.resource_card_view, this)
        // Photo cards get a fixed width from photo_card_width, and other cards fill the parent;
        // the height is photo_card_height in both cases.
        layoutParams = LayoutParams(
            when (isPhotoCard) {
                true -> resources.getDimension(R.dimen.photo_card_width).toInt()
                false -> LayoutParams.MATCH_PARENT
            },
            resources.getDimension(R.dimen.photo_card_height).toInt()
        )
        setOnClickListener {
            // The listener receives the card's views that the details screen shares, by their transition names.
            // Tapping before bind has run throws, because resource is lateinit.
            listener?.onResourceSelected(resource, arrayListOf(
                resource_card_bg as View to "resource_card_bg", resource_card_overlay to "resource_card_overlay",
                title_text_view to "title_text_view", resource_type_text_view to "resource_type_text_view",
                time_text_view to "time_text_view", price_text_view to "price_text_view"))
        }
    }

    override fun bind(item: DataItem) {
        // A null item or one of another type makes as? yield null, which throws with the message
        // below.
        resource = item as? Resource
            ?: throw ClassCastException("The parameter is not of Resource type")

        resource.getImageUrlForSize(23)?.let { imageUrl ->
            ImageLoader.getInstance().loadImage(imageUrl, resource_card_bg, R.color.very_dark_grey)
        }

        title_text_view.text = resource.title.orEmpty()
        resource_type_text_view.text = resource.getResourceTypeName(resources)

        // A start time earlier than now counts as ended, and bringToFront makes the overlay the
        // last child, so it draws over everything else.
        if (resource.startTime?.before(Date()) == true) {
            time_text_view.visibility = VISIBLE
            time_text_view.text = context.getString(R.string.time_ended)
            resource_card_overlay.bringToFront()
        } else {
            time_text_view.apply {
                // A null start time hides the time view.
                if (resource.startTime != null) {
                    visibility = VISIBLE
                    text = resource.startTime?.let { DateFormatter.format(it) }
                } else {
                    visibility = GONE
                }
            }

            // Moves the overlay back to index 1, just above the first child
            val parent = resource_card_overlay.parent as ViewGroup
            // Worked case with children bg, title, overlay: the first pass finds title at index 1
            // and moves it to the end, giving bg, overlay, title; the next pass finds overlay at 1
            // and sets index to 2, so nothing else moves.
            val child = 1 until parent.childCount
            var index = 1
            child.forEach { _ ->
                if (parent.getChildAt(1) == resource_card_overlay) {
                    index = 2
                } else {
                    parent.getChildAt(index).bringToFront()
                }
            }
        }
        // These run after the child order may have changed, so the card is laid out and drawn
        // again.
        requestLayout()
        invalidate()

        location_text_view.apply {
            if (resource.location != null) {
                visibility = VISIBLE
                text = resource.location?.formattedAddress.orEmpty()
            } else {
                visibility = GONE
            }
        }

        // Exactly 0.0 shows the free string; any other price is formatted and followed by a space
        // and the currency, and a null currency would print as "null".
        price_text_view.text = if (resource.price == 0.0) {
            resources.getString(R.string.free)
        } else {
            "${formatPrice(resource.price)} ${resource.currency}"
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
