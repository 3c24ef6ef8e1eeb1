/*
 * Shows one card with a header (a tinted icon or a round avatar, plus a title), a horizontal row
 * of photos and a lock button. init inflates the layout into this view, finds every required
 * child, throwing if one is missing, fills binding and connects the recycler to photosAdapter.
 * setupHeader stores the view type, title and photo list that the click handlers read later, while
 * setupLimitedView and setupMultiSelect switch the lock state and the selection mode. The scroll
 * listener is added when the view is attached and removed when it is detached. Every tap is
 * forwarded to mostRenviRioListener, and without a listener nothing happens.
 */
package com.ixnoto.viewer.renvirio.views

import compat.ContextColorHelper
import compat.ContextColorHelper as DrawableTintHelper
import decorations.SpacingItemDecoration as SpacingDecoration
import app.util.DensityUtils
import app.dispatch4.MoodCardBinding
import app.home.tabs.MostLikedCard
import app.home.tabs.MostLikedListener as MostLikedPhotosListener
import app.renvirio.ui.MostLikedViewType
import app.renvirio.ui.PhotosScrollListener
import app.photos2.PhotoGridAdapter
import app.photos2.PhotoSelectionListener
import views.ViewFinder as ViewSupport
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView

class MostRenviRioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), MostLikedCard {

    /**
     * Assigned in init. That block comes after all property initializers, so photosAdapter and
     * itemTouchListener already exist when init uses them.
     */
    val binding: MoodCardBinding
    /**
     * viewType and title stay null until setupHeader runs, and until then a title tap forwards
     * nothing.
     */
    private var viewType: MostLikedViewType? = null
    private var title: String? = null
    /**
     * The callback reads renviRio at the moment of the tap, so it always sees the latest list; no
     * tap is forwarded while renviRio is null.
     */
    private val photosAdapter = PhotoGridAdapter().apply {
        useAspectRatio = true
        // The grid reports taps only (PhotoSelectionListener); a tap opens the row's photos.
        callbacks = PhotoSelectionListener { photo ->
            renviRio?.let { photos ->
                mostRenviRioListener?.onPhotoClick(photo, photos, viewType, gallery, null, null)
            }
        }
    }

    /**
     * One shared instance, so onDetachedFromWindow removes exactly the listener that
     * onAttachedToWindow added.
     */
    private val itemTouchListener = PhotosScrollListener(0)

    var mostRenviRioListener: MostLikedPhotosListener? = null

    /**
     * Written by setupLimitedView and read at tap time by the avatar, title and lock-button
     * handlers.
     */
    var limited: Boolean = false

    var gallery: Gallery? = null

    var multiSelect: Boolean = false

    /**
     * setupHeader sets this together with the adapter. Assigning it directly changes what taps
     * pass on but leaves the shown photos as they were.
     */
    var renviRio: List<Photo>? = null

    /**
     * Comes straight from the adapter; setupMultiSelect(false) empties it.
     */
    override fun getSelectedPhotos(): List<Photo> =
        photosAdapter.selectedPhotos

    /** The row's photos (MostRenviRioClickListener's add-to-gallery). */
    val photos: List<Photo> get() = renviRio.orEmpty()

    /** [setupHeader] under the name that the rows' adapters call. */
    fun setHeader(viewType: MostLikedViewType, title: String, items: List<Photo>) = setupHeader(viewType, title, items)

    /**
     * Example: RECOMMENDED_GALLERIES hides the icon and shows the avatar, HOT_PHOTOS shows the
     * icon with ic_today_white, and any other type shows ic_upload. INVISIBLE keeps the hidden
     * view's space, so the header does not shift. The avatar image is not set here, and avatar
     * taps also need gallery to be set.
     */
    fun setupHeader(viewType: MostLikedViewType, title: String, items: List<Photo>) {
        this.viewType = viewType
        this.title = title
        this.renviRio = items

        if (viewType == MostLikedViewType.RECOMMENDED_GALLERIES) {
            (binding.iconView as ImageView).visibility = INVISIBLE
            (binding.leadingView as CircleImageView).visibility = VISIBLE
        } else {
            (binding.iconView as ImageView).visibility = VISIBLE
            (binding.leadingView as CircleImageView).visibility = INVISIBLE

            val iconResId =
                when (viewType) {
                    MostLikedViewType.HOT_PHOTOS -> R.drawable.ic_today_white
                    else -> R.drawable.ic_upload
                }

            (binding.iconView as ImageView).setImageResource(iconResId)
        }
        (binding.captionView as PxTextView).text = title
        // The adapter gets the same list that renviRio now holds.
        photosAdapter.setPhotos(items)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (binding.listView as EmptyStateRecyclerView).addOnScrollListener(itemTouchListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (binding.listView as EmptyStateRecyclerView).removeOnScrollListener(itemTouchListener)
    }

    /**
     * Disabling the title and avatar is backed up by the limited checks in their click handlers.
     * The lock button stays active in both states. mutate() gives this drawable its own state, so
     * the green tint does not spread to other drawables loaded from button_lock. Unlimited resets
     * the button to the untinted resource.
     */
    public override fun setupLimitedView(limited: Boolean) {
        this.limited = limited
        (binding.captionView as PxTextView).isEnabled = !limited
        (binding.leadingView as CircleImageView).isEnabled = !limited
        if (limited) {
            val drawable = resources.getDrawable(R.drawable.button_lock).mutate()
            DrawableTintHelper.setTint(
                drawable,
                ContextColorHelper.getColor(context, R.color.so_green),
            )
            (binding.trailingButton as ImageButton).setImageDrawable(drawable)
        } else {
            (binding.trailingButton as ImageButton).setImageResource(R.drawable.button_lock)
        }
    }

    /**
     * The selection is cleared on every call with false, even if multi-select was already off.
     */
    public override fun setupMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
        (binding.coverView as View).visibility = if (multiSelect) VISIBLE else GONE
        // 2 selects photos, 3 is the normal mode and drops any selection
        val viewMode = if (multiSelect) 2 else 3
        photosAdapter.viewMode = viewMode
        if (viewMode == 3) {
            photosAdapter.clearSelection()
        }
    }

    /**
     * Has no effect on this card.
     */
    override fun setupTrialBanner(show: Boolean) {
    }

    companion object {
        const val DEFAULT = 0
    }

    /**
     * inflate with this as the root attaches the layout's children directly to this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.most_renvirio_view, this)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val limitButton = ViewSupport.findChildViewById(this, 2131361907) as ImageButton?
            ?: throw missingView(2131361907)
        val avatar = ViewSupport.findChildViewById(this, 2131361983) as CircleImageView?
            ?: throw missingView(2131361983)
        val disableView = ViewSupport.findChildViewById(this, 2131362407)
            ?: throw missingView(2131362407)
        val icon = ViewSupport.findChildViewById(this, 2131362705) as ImageView?
            ?: throw missingView(2131362705)
        val recycler = ViewSupport.findChildViewById(this, 2131363355) as EmptyStateRecyclerView?
            ?: throw missingView(2131363355)
        val titleView = ViewSupport.findChildViewById(this, 2131363736) as PxTextView?
            ?: throw missingView(2131363736)
        binding = MoodCardBinding(this, limitButton, avatar, disableView, icon, recycler, titleView, 12)
        // When the card is created in code and added without layout params, these are kept: full
        // width, height fitted to the content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The photos scroll sideways in one row, with the spacing decoration's first value given
        // as 4dp converted to pixels.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler.layoutManager = layoutManager
        recycler.adapter = photosAdapter
        recycler.addItemDecoration(
            SpacingDecoration(
                DensityUtils.dpToPx(4f),
                0,
                12,
                0,
                false,
            ),
        )

        // Ignored while limited or while gallery is null.
        avatar.setOnClickListener {
            if (!limited) {
                gallery?.let { mostRenviRioListener?.onGalleryClick(it, this) }
            }
        }

        // Forwards only when not limited and after setupHeader has set type, title and photos.
        titleView.setOnClickListener {
            if (!limited) {
                viewType?.let { type ->
                    title?.let { title ->
                        renviRio?.let { photos ->
                            mostRenviRioListener?.onHeaderClick(type, title, photos)
                        }
                    }
                }
            }
        }

        // Unlike the avatar and title, this button works in both states; limited sends
        // onLimitedGalleryClick, otherwise onMoreClick.
        limitButton.setOnClickListener {
            if (limited) {
                mostRenviRioListener?.onLimitedGalleryClick()
            } else {
                mostRenviRioListener?.onMoreClick()
            }
        }
    }
}
