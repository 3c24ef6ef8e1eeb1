/*
 * Renders one Resource as a fixed-height card showing its image, title, type, start time, location
 * and price. bind is the only way data gets in: it stores the item in resource and fills each
 * child view. It also reorders the card overlay so that it covers the other children only once the
 * start time has passed. The click listener reads the stored resource, so bind must run before any
 * click.
 */
package com.ixnoto.viewer.shared.resources

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnoto.sdk.models.Resource
import com.ixnoto.ui.PxTextView
import com.ixnoto.viewer.R
import com.makeramen.roundedimageview.RoundedImageView
import com.ixnoto.ui.UiUtils
import com.ixnoto.core.utils.Bindable
import app.feed.images.DateFormats as DateFormatter
import app.dispatch.DispatchHolder
import app.diskcache.Identifiable as Item
import java.util.Date

/**
 * View that displays Resource object as general card
 *
 * @param listener - optional listener for click events
 */
class ResourceCardView
@JvmOverloads
constructor(
    context: Context,
    val listener: ResourceClickListener? = null,
    fixedWidth: Boolean = false,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), Bindable<Item> {

    // Only Resource items are accepted; any other Item throws ClassCastException before any view
    // is touched.
    override fun bind(item: Item) {
        if (item is Resource) {
            resource = item
        } else {
            throw ClassCastException("The parameter is not of Resource type")
        }

        // Without an image URL no load is started, so the view is cleared before any load.
        findViewById<RoundedImageView>(R.id.resource_card_bg).setImageDrawable(null)
        // A null URL leaves the image cleared; otherwise the load is started with very_dark_grey
        // passed as the placeholder.
        resource.getImageUrlForSize(26)?.let {
            val provider = DispatchHolder.getInstance()
            provider.loadWithPlaceholder(
                    it,
                    findViewById<RoundedImageView>(R.id.resource_card_bg),
                    R.color.very_dark_grey)
        }
        findViewById<TextView>(R.id.title_text_view).text = resource.title ?: ""
        findViewById<PxTextView>(R.id.resource_type_text_view).text = resource.getResourceTypeName(resources)

        // A start time before now marks the resource as ended; a null start time takes the else
        // branch.
        if (resource.startTime?.before(Date()) == true) {
            findViewById<PxTextView>(R.id.time_text_view).visibility = View.VISIBLE
            findViewById<PxTextView>(R.id.time_text_view).text = context.getString(R.string.time_ended)

            //Overlay view should be on top of all the other elements
            findViewById<View>(R.id.resource_card_overlay).bringToFront()
        } else {
            if(resource.startTime != null) {
                with(findViewById<PxTextView>(R.id.time_text_view)) {
                    visibility = VISIBLE
                    text = DateFormatter.format(resource.startTime, null)
                }
            } else {
                findViewById<PxTextView>(R.id.time_text_view).visibility = View.GONE
            }

            //Overlay view shouldn't be on top of all the other elements
            val overlay = findViewById<View>(R.id.resource_card_overlay)
            (overlay.parent as ViewGroup).run {
                var moves = 1
                // Each pass either sets moves to 2 when the overlay sits at index 1, or brings the
                // child at index moves to the end of the order. For example, with children A, B,
                // overlay, the first pass moves B to the end, giving A, overlay, B, and later
                // passes leave it there.
                for (i in 1 until childCount) {
                    if (getChildAt(1) == overlay) {
                        moves = 2
                    } else {
                        getChildAt(moves).bringToFront()
                    }
                }
            }
        }

        // Child order and visibility changed above, so layout and drawing are requested again.
        requestLayout()
        invalidate()

        if (resource.location != null) {
            with(findViewById<PxTextView>(R.id.location_text_view)) {
                visibility = View.VISIBLE
                text = resource.location?.formattedAddress ?: ""
            }
        } else {
            findViewById<PxTextView>(R.id.location_text_view).visibility = View.GONE
        }

        // Only an exact 0.0 price shows the free label; any other value is formatted and followed
        // by the currency.
        val price = if (resource.price == 0.0) {
            resources.getString(R.string.free)
        } else {
            "${UiUtils.formatPrice(resource.price)} ${resource.currency}"
        }
        findViewById<TextView>(R.id.price_text_view).text = price

    }

    lateinit var resource: Resource

    init {
        View.inflate(context, R.layout.resource_card_view, this)

        // A fixed-width card takes the card width dimension, otherwise it fills the parent's
        // width; both cases use the card height.
        layoutParams = if (fixedWidth) {
            with(resources) {
                LayoutParams(
                        getDimension(R.dimen.photo_card_width).toInt(),
                        getDimension(R.dimen.photo_card_height).toInt()
                )
            }
        } else {
            with(resources) {
                LayoutParams(LayoutParams.MATCH_PARENT,
                        getDimension(R.dimen.photo_card_height).toInt())
            }
        }

        setOnClickListener {
            // resource is lateinit, so a click before bind throws
            // UninitializedPropertyAccessException; with a null listener, clicks do nothing.
            listener?.onResourceClick(resource.id)

        }
    }

    interface ResourceClickListener {
        fun onResourceClick(resourceId: Int)
    }
}
