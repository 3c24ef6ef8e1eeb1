/*
 * Shows one horizontally scrolling section of photos for a gallery, a lens or a camera, with a
 * title, an avatar or type icon, and an add-to-gallery button. configure or bindGallery must run
 * before any click or scroll reaches the view. They set the lateinit viewType, title and photos
 * that the click handlers and sectionName read. Photo and add-button clicks go to
 * mostRenviRioListener. Title and avatar clicks open new screens directly. The limited and
 * multiSelect flags, set through the RenviRioView overrides, decide which of these actions happen.
 * The scroll listener is registered only while the view is attached, and it reports idle scrolls
 * under the section name.
 */
package com.ixnoto.viewer.shared.renvirio.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnoto.core.viewlogger.ViewsLogger
import com.ixnoto.sdk.models.Gallery
import com.ixnoto.sdk.models.Photo
import com.ixnoto.sdk.models.User
import com.ixnoto.ui.FragmentStackActivity
import com.ixnoto.ui.HeadlessFragmentStackActivity
import com.ixnoto.ui.PxTextView
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.shared.galleries.GalleryFragment

import de.hdodenhof.circleimageview.CircleImageView

import app.util.DensityUtils
import com.ixnoto.ui.UiUtils

import app.modules.core.images.ImageLoaderProvider
import app.modules.core.tracking.ViewsTracker
import app.modules.sdk.query.QueryParams
import app.modules.ui.recyclerview.decorations.SpacingItemDecoration
import app.modules.viewer.ViewIds
import app.modules.viewer.profile.UserProfileFragment
import app.modules.viewer.shared.renvirio.RenviRioContract
import app.modules.viewer.shared.renvirio.RenviRioView
import app.modules.viewer.shared.photos.PhotosAdapter
import app.modules.viewer.shared.photos.SearchResultsFragment

class MostRenviRioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle),
    RenviRioView {

    /**
     * Reports each time scrolling comes to rest. It is added in onAttachedToWindow and removed in
     * onDetachedFromWindow, so a detached view reports nothing.
     */
    private inner class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ViewsTracker.onScrollIdle(sectionName)
            }
        }
    }

    var mostRenviRioListener: RenviRioContract.MostRenviRioListener? = null

    private var limited = false

    private var multiSelect = false

    private lateinit var viewType: ViewType

    private lateinit var title: String

    private lateinit var photos: List<Photo>

    private var gallery: Gallery? = null

    private val scrollListener = ScrollListener()

    private val adapter = PhotosAdapter()

    override val selectedPhotos: List<Photo>
        get() = adapter.selectedPhotos

    /**
     * Maps the view type to the section name used for tracking. It reads the lateinit viewType, so
     * it throws if neither configure nor bindGallery has run.
     */
    private val sectionName: String
        get() {
            return when (viewType) {
                ViewType.RECOMMENDED_GALLERIES -> {
                    "gallery"
                }
                ViewType.LENS -> {
                    "lens"
                }
                ViewType.CAMERA -> {
                    "camera"
                }
            }
        }

    init {
        View.inflate(context, R.layout.most_liked_photos_view, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        adapter.apply {
            enablePosters = true
            enableStatsView = false
            // With neither flag set, a tap opens the photo along with the whole section list. In
            // multi-select the tap selects the photo whether or not the view is limited. When
            // limited and not in multi-select, the tap does nothing.
            onPhotoClickListener = object : PhotosAdapter.OnPhotoClickListener {
                override fun onPhotoClick(sender: View, photo: Photo, position: Int) {
                    if (!limited && !multiSelect) {
                        mostRenviRioListener?.onPhotoClicked(photo, photos)
                    }

                    if (multiSelect) {
                        mostRenviRioListener?.onPhotoSelected(photo)
                    }
                }
            }
        }

        findViewById<EmptyStateRecyclerView>(ViewIds.recycler_view).apply {
            val layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL, false
            )
            // The manager is built vertical and then switched, so the list scrolls horizontally.
            // Items are spaced 4dp apart.
            layoutManager.orientation = RecyclerView.HORIZONTAL
            setLayoutManager(layoutManager)
            setAdapter(this@MostRenviRioView.adapter)
            addItemDecoration(
                SpacingItemDecoration(
                    DensityUtils.dpToPx(
                        4f
                    ), false
                )
            )
        }

        // Does nothing until bindGallery has stored a gallery.
        findViewById<CircleImageView>(ViewIds.avatar_image_view).setOnClickListener {
            gallery?.let { gallery ->
                HeadlessFragmentStackActivity.launch(
                    context, UserProfileFragment::class.java, UserProfileFragment.makeArgs(
                        gallery.userId
                    )
                )
            }
        }

        findViewById<PxTextView>(ViewIds.title_text_view).setOnClickListener {
            if (viewType == ViewType.RECOMMENDED_GALLERIES) {
                gallery?.let { gallery ->
                    HeadlessFragmentStackActivity.launch(
                        context, GalleryFragment::class.java, GalleryFragment.makeArgs(
                            gallery.userId, gallery.id
                        )
                    )
                }
            } else {
                // The user id is null when there is no current user. For example, a LENS section
                // titled "50mm" searches liked_by with the user id plus lens=50mm. This uses
                // FragmentStackActivity, while the gallery branch uses
                // HeadlessFragmentStackActivity.
                val queryParams = QueryParams("liked_by", User.getCurrentUser()?.id)

                when (viewType) {
                    ViewType.LENS -> queryParams.params.put("lens", title)

                    ViewType.CAMERA -> queryParams.params.put("camera", title)

                    else -> {
                    }
                }

                val searchResultsFragmentArgs = SearchResultsFragment.makeArgs(
                    queryParams, "/photos/search", ViewsLogger.ViewSource.Other, title
                )
                FragmentStackActivity.launch(context, SearchResultsFragment::class.java, searchResultsFragmentArgs)
            }
        }
        findViewById<ImageButton>(ViewIds.add_to_gallery_button).setOnClickListener {
            // When limited, the button itself is passed to the listener. In multi-select the click
            // is ignored. Otherwise it is tracked and every photo of the section is sent.
            if (limited) {
                mostRenviRioListener?.onLimitedAddToGallery(
                    findViewById<ImageButton>(ViewIds.add_to_gallery_button)
                )
            } else {
                if (!multiSelect) {
                    ViewsTracker.onAddToGallery(true, sectionName)
                    mostRenviRioListener?.onAddToGallery(photos)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<EmptyStateRecyclerView>(ViewIds.recycler_view).addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<EmptyStateRecyclerView>(ViewIds.recycler_view).removeOnScrollListener(scrollListener)
    }

    /**
     * Disabling the avatar and title stops their clicks while limited. The gallery icon is tinted
     * medium grey on a mutated copy so the shared resource keeps its own colour. Turning limited
     * off sets the plain resource again.
     */
    override fun setupLimitedView(limited: Boolean) {
        this.limited = limited
        findViewById<CircleImageView>(ViewIds.avatar_image_view).isEnabled = !limited
        findViewById<PxTextView>(ViewIds.title_text_view).isEnabled = !limited

        if (limited) {
            val drawable = resources.getDrawable(
                R.drawable.ic_gallery
            ).mutate()
            val drawableCompat = DrawableCompat.wrap(drawable)

            drawableCompat.setTint(ContextCompat.getColor(context, (R.color.medium_grey)))

            findViewById<ImageButton>(ViewIds.add_to_gallery_button).setImageDrawable(
                drawableCompat
            )
        } else {
            findViewById<ImageButton>(ViewIds.add_to_gallery_button).setImageResource(
                R.drawable.ic_gallery
            )
        }
    }

    /**
     * disable_view is shown only during multi-select. The adapter gets selection mode 2 while
     * multi-select is on and 3 when it is off.
     */
    override fun setupMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
        findViewById<View>(ViewIds.disable_view).visibility =
            if (multiSelect) View.VISIBLE else View.GONE
        adapter.setSelectionMode(if (multiSelect) 2 else 3)
    }

    /**
     * The gallery is stored first so the avatar and title clicks can use it. The title field keeps
     * the plain formatted string for later searches. The text shown is then replaced with the
     * result of UiUtils.b. The avatar is loaded only when the user has an avatar URL, and a
     * gallery with null photos shows an empty list.
     */
    fun bindGallery(gallery: Gallery) {
        this.gallery = gallery
        val title = String.format(context.getString(R.string.title_by_user), gallery.name, gallery.user?.displayName)
        val highlightedTitle = UiUtils.b(title, gallery.name)
        configure(ViewType.RECOMMENDED_GALLERIES, title, gallery.photos ?: emptyList())
        findViewById<PxTextView>(ViewIds.title_text_view).text = highlightedTitle
        gallery.user?.avatarUrl?.let { avatarUrl ->
            val imageLoaderProvider = ImageLoaderProvider.getInstance()
            imageLoaderProvider.imageLoader.loadImage(
                imageLoaderProvider.context, avatarUrl,
                findViewById<CircleImageView>(ViewIds.avatar_image_view), R.color.grey
            )
        }
    }

    /**
     * Must run before any click or scroll, since it sets the lateinit fields. It does not clear
     * gallery, so a view configured as LENS or CAMERA after bindGallery still has the old gallery
     * for avatar clicks. INVISIBLE rather than GONE keeps the hidden image's space, so the title
     * does not shift between types.
     */
    fun configure(viewType: ViewType, title: String, items: List<Photo>) {
        this.viewType = viewType
        this.title = title
        photos = items
        if (viewType == ViewType.RECOMMENDED_GALLERIES) {
            findViewById<ImageView>(ViewIds.icon_image_view).visibility = View.INVISIBLE
            findViewById<CircleImageView>(ViewIds.avatar_image_view).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.icon_image_view).visibility = View.VISIBLE
            findViewById<CircleImageView>(ViewIds.avatar_image_view).visibility = View.INVISIBLE
            val iconRes: Int = when (viewType) {
                ViewType.LENS -> R.drawable.ic_lens
                ViewType.CAMERA -> R.drawable.ic_camera
                else -> R.drawable.ic_lens
            }
            findViewById<ImageView>(ViewIds.icon_image_view).setImageResource(iconRes)
        }
        findViewById<PxTextView>(ViewIds.title_text_view).text = title
        adapter.setItems(items)
    }

    enum class ViewType {
        CAMERA,
        LENS,
        RECOMMENDED_GALLERIES
    }
}
