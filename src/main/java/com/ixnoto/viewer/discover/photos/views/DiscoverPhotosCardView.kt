/*
 * Shows a discover entry as a card. It inflates its layout into itself, fills the title,
 * description and image views from either a grouped discover item or a single photo item, and on
 * click opens the bound feature and logs an analytics event. bind() sends DiscoverItemV2 to
 * bindDiscoverItem, which only handles the hero group type: it enlarges the container and text
 * once and records this in heroLayoutApplied. Binding a DiscoverPhotoItem afterwards undoes that
 * enlargement, using text sizes captured at construction. Child views are found through
 * findCachedView, which remembers each found view by id.
 */
package com.ixnoto.viewer.discover.photos.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.models.discover.DiscoverPhotoItem
import com.ixnoto.viewer.R

import imageloader.ImageLoader

import app.diskcache.Identifiable as DataItem

import app.util.DensityUtils

import app.recycler.ItemBindable as BindableView

import discover.DiscoverAdapter

class DiscoverPhotosCardView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
    ) :
    CardView(context, attrs, defStyle), BindableView, DiscoverAdapter.DiscoverItemView {

    /** Cache of views to avoid redundant lookups */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * True while the hero sizing is in place. bindDiscoverItem sets it and bind clears it for
     * photo items, so each switch is applied or undone only once.
     */
    var heroLayoutApplied = false
    /**
     * Read only when the container is clicked; while it is null, the opener receives null.
     */
    var feature: DiscoverItemV2.Feature? = null
    /**
     * Text sizes in pixels as inflated from the layout, read before any hero resizing so bind can
     * restore them exactly with COMPLEX_UNIT_PX.
     */
    private val defaultTitleTextSize: Float
    private val defaultDescriptionTextSize: Float

    init {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this card (true) makes the layout's views children of this view, which is
        // where findCachedView searches.
        inflater.inflate(R.layout.discover_carousel_cardview, this, true)
        defaultTitleTextSize = (findCachedView(R.id.title_textview) as TextView).textSize
        defaultDescriptionTextSize = (findCachedView(R.id.description_textview) as TextView).textSize

        radius = DensityUtils.dpToPx(5).toFloat()

        (findCachedView(R.id.container) as RelativeLayout).setOnClickListener {
            // DEFAULT_POSITION is 0, so the opener always receives position zero from this card.
            IntentHelpers.openDiscoverItem(context, feature?.feature, DEFAULT_POSITION, this)
            Analytics.logEvent(
                Analytics.Event(
                    className = this.javaClass.simpleName,
                    objectType = IdConceptsEvents.ObjectType.CONTINUATION.analyticsValue,
                    data = mapOf(
                        "tab" to IdConceptsEvents.Tab.DISCOVER.analyticsValue,
                        "section" to IdConceptsEvents.Section.DISCOVER_GRID.analyticsValue
                    )
                )
            )
        }
    }

    private fun setupData(photoItem: DiscoverPhotoItem) {
        (findCachedView(R.id.title_textview) as TextView).text = photoItem.title
        (findCachedView(R.id.description_textview) as TextView).text = photoItem.subtitle
        // setTextOrHide only toggles visibility, which is why the text is assigned just above; a
        // null or empty title becomes "" and the view is hidden.
        setTextOrHide(
            findCachedView(R.id.title_textview) as TextView,
            photoItem.title ?: ""
        )
        setTextOrHide(
            findCachedView(R.id.description_textview) as TextView,
            photoItem.subtitle ?: ""
        )
        // Without a photo this code starts no load and leaves the image view untouched.
        photoItem.photo?.let { photo ->
            ImageLoader.getInstance().loadImage(
                findCachedView(R.id.imageview) as ImageView?,
                photo.getImageUrlForSize(23)
            )
        }
    }

    override fun bindDiscoverItem(discoverItem: DiscoverItemV2) {
        // Only HERO is handled; any other group type leaves the card's layout and content as they
        // were.
        when (discoverItem.groupType) {
            DiscoverItemV2.GroupType.HERO -> {
                if (!heroLayoutApplied) {
                    with ((findCachedView(R.id.container) as RelativeLayout).layoutParams) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        // A hero card spans the parent's width at a fixed 193 dp height; assigning
                        // layoutParams back makes the change take effect.
                        height = DensityUtils.dpToPx(193)
                        (findCachedView(R.id.container) as RelativeLayout).layoutParams = this
                    }
                    cardElevation = DensityUtils.dpToPx(10).toFloat()
                    (findCachedView(R.id.title_textview) as TextView).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        30f
                    )
                    (findCachedView(R.id.description_textview) as TextView).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        18f
                    )
                    heroLayoutApplied = true
                }
                setupData(discoverItem)
            }
            else -> {}
        }
    }

    /**
     * Dispatches on runtime type; any other DataItem is ignored.
     */
    override fun bind(dataItem: DataItem) {
        if (dataItem is DiscoverItemV2) bindDiscoverItem(dataItem) else if (dataItem is DiscoverPhotoItem) {
            // Check the presence/absence of HeroTile customization,
            // and undo if necessary
            if (heroLayoutApplied) {
                // Restores the fixed square size so a view recycled from a hero slot does not stay
                // full-width, with the original text sizes.
                with ((findCachedView(R.id.container) as RelativeLayout).layoutParams) {
                    width = DensityUtils.dpToPx(256)
                    height = DensityUtils.dpToPx(256)
                    (findCachedView(R.id.container) as RelativeLayout).layoutParams = this
                }
                // Zero elevation, compared with 10 dp for hero cards.
                cardElevation = 0f
                (findCachedView(R.id.title_textview) as TextView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    defaultTitleTextSize
                )
                (findCachedView(R.id.description_textview) as TextView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    defaultDescriptionTextSize
                )
                heroLayoutApplied = false
            }
            setupData(dataItem)
        }

    }

    private fun setupData(photoItem: DiscoverItemV2) {
        (findCachedView(R.id.title_textview) as TextView).text = photoItem.title
        (findCachedView(R.id.description_textview) as TextView).text = photoItem.subtitle
        setTextOrHide(
            findCachedView(R.id.title_textview) as TextView,
            photoItem.title
        )
        setTextOrHide(
            findCachedView(R.id.description_textview) as TextView,
            photoItem.subtitle ?: ""
        )
        // Only the first contained item supplies the image; an empty list yields null and loads
        // no image.
        photoItem.items?.firstOrNull()?.photo?.let { photo ->
            ImageLoader.getInstance().loadImage(
                findCachedView(R.id.imageview) as ImageView?,
                photo.getImageUrlForSize(23)
            )
        }
    }

    /**
     * Only found views are cached; an id that isn't found returns null and is searched again on
     * the next call.
     */
    private fun findCachedView(resId: Int): View? = viewCache[resId] ?: findViewById<View?>(
        resId
    )?.also { viewCache[resId] = it }

    companion object {

        /**
         * Sets only visibility: null or empty text gives GONE, so the view takes no space;
         * anything else gives VISIBLE.
         */
        fun setTextOrHide(textView: TextView, text: String?) {
            if (TextUtils.isEmpty(text)) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
            }
        }

        const val DEFAULT_POSITION: Int = 0
    }
}
