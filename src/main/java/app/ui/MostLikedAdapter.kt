/*
 * RecyclerView adapter whose row kind is fixed at construction: each secondary constructor pairs
 * an item view class, a view type constant and a host object, such as the owning fragment or view.
 * createContentViewHolder builds one kind of row view for that type, wires its listeners to the
 * host and wraps it in a ProgressViewHolder. bindContentViewHolder fills only the most-liked
 * gallery rows itself and leaves the other types to ItemListAdapter. host is cast to the type each
 * branch expects, so it must match the constructor used.
 */
package app.ui

import com.ixnoto.viewer.R
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.dipToPx
import compat.ContextColorHelper
import app.dispatch.DispatchHolder
import app.util.DensityUtils
import app.foryou.listeners.DispatchingClickListener
import app.foryou.listeners.ScreenCallback
import app.licensing.LocationNodeCheckBox
import app.renvirio.ui.FocusViewClickHandler
import app.renvirio.ui.MostLikedView
import app.upload.ObjectWrapper as ListenerDispatcher
import app.loading.ProgressViewHolder
import app.profile.ui.PhotoAwardItemView
import app.quests.ui.ClickDispatcher
import app.recycler.ItemListAdapter
import app.text.makeBoldSpan
import app.upload.privacy.PhotoPrivacyItemView
import app.viewer.callbacks.CallbackDispatcher
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import blockedusers.BlockedUserItemView
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.licensing.SignedReleasesFragment
import com.ixnoto.viewer.licensing.tracking.ChooseLocationFragment
import com.ixnoto.viewer.renvirio.views.MostRenviRioView
import com.ixnoto.viewer.profile.PhotoAwardsFragment
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment
import de.hdodenhof.circleimageview.CircleImageView

/**
 * host is typed Any because each row type casts it to a different fragment, view or callback type.
 */
class MostLikedAdapter private constructor(
    context: Context,
    itemsClass: Class<*>,
    val viewType: Int,
    var host: Any?
) : ItemListAdapter(context, itemsClass) {

    /**
     * Uses type 4, blocked-user rows, with a null host; host must be assigned a (User) -> Unit
     * before rows are created, because the cast in createContentViewHolder is to a non-null
     * function type.
     */
    constructor(
        context: Context,
        itemsClass: Class<*>
    ) : this(context, itemsClass, 4, null)

    constructor(
        parent: PhotoAwardsFragment,
        context: Context
    ) : this(context, PhotoAwardItemView::class.java, VIEW_TYPE, parent)

    internal constructor(
        context: Context,
       mostLikedView: MostLikedView
    ) : this(context, MostRenviRioView::class.java, MOST_LIKED_ITEM_VIEW_TYPE, mostLikedView)

    constructor(
        fragment: SignedReleasesFragment,
        context: Context
    ) : this(context, ReleaseItemView::class.java, ReleaseItemView.VIEW_TYPE, fragment)

    constructor(
        fragment: SelectPhotoPrivacyFragment,
        context: Context
    ) : this(context, PhotoPrivacyItemView::class.java, PRIVACY_ITEM_VIEW_TYPE, fragment)

    constructor(
        fragment: ChooseLocationFragment,
        context: Context
    ) : this(context, LocationNodeCheckBox::class.java, LOCATION_ITEM_VIEW_TYPE, fragment)


    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on the constructor's viewType rather than per row, so every row of one adapter
        // is bound the same way.
        when (viewType) {
            MOST_LIKED_ITEM_VIEW_TYPE -> {
                val item = getItem(position) as Gallery

                (holder.itemView as? MostRenviRioView)?.apply {
                    gallery = item

                    // The string resource is formatted with the gallery name and the owner's
                    // display name; a null user passes null into the format.
                    val explanation = context.getString(R.string.discover_recommended_explanation)
                        .format(item.name, item.user?.displayName)
                    // Built from the explanation by passing the gallery name, or an empty string
                    // when the name is null, to makeBoldSpan.
                    val title = explanation.makeBoldSpan(item.name.orEmpty())
                    setHeader(
                        FocusViewClickHandler.RECOMMENDED_GALLERIES,
                        explanation,
                        item.photos.orEmpty()
                    )

                    binding.apply {
                        (mostLikedGalleryTitle as PxTextView).text = title

                        // The avatar loads only when the gallery has a user and that user has an
                        // avatar URL.
                        item.user?.let { user ->
                            user.avatarUrl?.let { url ->
                                val avatarView = avatar as CircleImageView
                                DispatchHolder.getInstance().loadWithOptions(url, avatarView, R.drawable.avatar)
                                // Transition names are unique per user: for example, user id 42
                                // gives avatar_42.
                                avatarView.transitionName = "avatar_${user.id}"
                            }
                        }
                    }

                    (host as MostLikedView).let { card ->
                        setupLimitedView(card.limitedView)
                        // The host card's limited view and multi-select settings are applied to
                        // every bound row.
                        setupMultiSelect(card.multiSelect)
                    }
                }
            }
            else -> super.bindContentViewHolder(holder, position)
        }
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Dispatch on the adapter's own view type, not on the requested one
        when (this.viewType) {
            ReleaseItemView.VIEW_TYPE -> {
                val itemView = ReleaseItemView(
                    (host as SignedReleasesFragment).context
                )
                // Release rows take their context from the host fragment, not from parent.
                return ProgressViewHolder(this, itemView)
            }
            LOCATION_ITEM_VIEW_TYPE -> {
                val responder = host as ChooseLocationFragment
                // The host fragment must be attached here; a null context throws.
                val context = responder.context!!
                val listener = ListenerDispatcher(7, responder)
                val view = LocationNodeCheckBox(context).apply {
                    // RadioGroup layout params with a fixed height of 48 dp.
                    layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(48.0f)
                    )
                    setTextAppearance(R.style.TextAppearance_500px_Bold_Black)
                    setOnClickListener(DispatchingClickListener(7, listener, this))
                }
                return ProgressViewHolder(this, view)
            }
            MOST_LIKED_ITEM_VIEW_TYPE -> {
                val view = MostRenviRioView(context = parent.context).apply {
                    mostRenviRioListener = (host as MostLikedView).mostRenviRioListener
                }
                return ProgressViewHolder(this, view)
            }
            // Type 4 comes from the two-argument constructor and builds blocked-user rows, with
            // host used as the unblock callback.
            4 -> {
                val view = BlockedUserItemView(parent.context)
                view.unBlockClickListener = host as (User) -> Unit
                view.itemClickListener = CallbackDispatcher(17, view) as (User) -> Unit
                return ProgressViewHolder(this, view)
            }
            VIEW_TYPE -> {
                val view = PhotoAwardItemView(parent.context)
                view.onPhotoClick = ScreenCallback(16, host as PhotoAwardsFragment) as (Photo) -> Unit
                return ProgressViewHolder(this, view)
            }
            else -> {
                // This branch serves PRIVACY_ITEM_VIEW_TYPE (6) and any type not matched above;
                // requireContext throws if the host fragment is detached.
                val responder = host as SelectPhotoPrivacyFragment
                val context = responder.requireContext()
                val view = PhotoPrivacyItemView(context, null).apply {
                    val width = ViewGroup.LayoutParams.MATCH_PARENT
                    val height = 48.dipToPx()
                    // Rows are 48 dp tall, with a 16 dp left margin and 4 dp of left padding.
                    layoutParams = FrameLayout.LayoutParams(width, height).apply {
                        setMargins(16.dipToPx(), 0, 0, 0)
                    }

                    setPadding(4.dipToPx(), 0, 0, 0)
                    gravity = Gravity.CENTER_VERTICAL
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
                    setLineSpacing(4.0f, 1.0f)

                    // When enabled and unchecked the button is tinted grey500; when enabled and
                    // checked it is tinted black.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
                    )

                    val colors = intArrayOf(
                        ContextColorHelper.getColor(context, R.color.grey500),
                        ContextColorHelper.getColor(context, R.color.black)
                    )
                    buttonTintList = ColorStateList(states, colors)

                    setOnClickListener(ClickDispatcher(22, this))
                    setListener(DispatchingCallback(21, responder))
                }
                return ProgressViewHolder(this, view)
            }
        }
    }

    companion object {
        private const val MOST_LIKED_ITEM_VIEW_TYPE = 2

        private const val VIEW_TYPE = 3

        private const val LOCATION_ITEM_VIEW_TYPE = 1

        private const val PRIVACY_ITEM_VIEW_TYPE = 6

        private const val DISCOVER_PEOPLE_ITEM_VIEW_TYPE = 5
    }
}
