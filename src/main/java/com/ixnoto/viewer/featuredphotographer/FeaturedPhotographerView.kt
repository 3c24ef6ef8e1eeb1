/*
 * Shows a user with a single-row strip of their photos, plus name, avatar, follow and dismiss
 * controls that each get a listener holding this view. DataBus subscriptions are split by trigger:
 * bind() moves the user observer onto the bound user, and attaching to a window subscribes the
 * follow-state and connection observers to Signal.ON and Signal.OFF. Detaching from the window,
 * and the lifecycle owner's ON_DESTROY, remove those subscriptions. Photo taps from the adapter
 * are forwarded, with the user's photo list, to the optional PhotoClickListener.
 */
package com.ixnoto.viewer.featuredphotographer

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixnoto.core.models.Photo
import com.ixnoto.sdk.models.User
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

import de.hdodenhof.circleimageview.CircleImageView

import app.util.DensityUtils
import com.ixnoto.ui.UiUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.ixnoto.greedolayout.GreedoLayoutManager
import com.ixnoto.greedolayout.GreedoSpacingItemDecoration

import app.modules.ui.binding.ItemBindable
import app.modules.data.bus.DataBus
import app.modules.data.bus.DataItem
import app.modules.data.bus.DataObserver
import app.modules.data.bus.Signal
import app.modules.viewer.adapters.photos.PhotosAdapter
import app.modules.viewer.featured.AvatarClickListener
import app.modules.viewer.featured.ConnectionObserver
import app.modules.viewer.featured.DismissClickListener
import app.modules.viewer.featured.FeaturedPhotosAdapter
import app.modules.viewer.featured.FollowClickListener
import app.modules.viewer.featured.FollowStateObserver
import app.modules.viewer.featured.NameClickListener
import app.modules.viewer.featured.UserObserver

/**
 * With a null lifecycleOwner no ON_DESTROY cleanup is registered, so only onDetachedFromWindow
 * removes the subscriptions.
 */
class FeaturedPhotographerView(
    private var lifecycleOwner: LifecycleOwner?,
    context: Context,
    private var listener: PhotoClickListener?
) : RelativeLayout(context), ItemBindable, LifecycleObserver,
    PhotosAdapter.OnPhotoClickListener {

    /**
     * Never assigned in this class. While it is null, bind and onDetachedFromWindow skip the user
     * unsubscribe, and onPhotoClick passes null as the photo list.
     */
    var user: User? = null
    /**
     * Each observer is built with this view, so bus updates reach this instance.
     */
    private val userObserver: DataObserver<User> = UserObserver(this)
    private val followStateObserver: DataObserver<Signal<Int>> = FollowStateObserver(this)
    private val connectionObserver: DataObserver<Signal<Int>> = ConnectionObserver(this)
    /**
     * Assigned in init, so it is always set once construction finishes.
     */
    lateinit var adapter: PhotosAdapter

    init {
        View.inflate(context, R.layout.featured_photographer_view, this)

        // Padding is 16 horizontally and 8 vertically, converted by DensityUtils.dpToPx before it is applied.
        setPadding(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(8f),
            DensityUtils.dpToPx(16f), DensityUtils.dpToPx(8f))
        // Turning off child and padding clipping lets the photo strip and the elevation shadow
        // draw outside their bounds and into the padding.
        clipChildren = false
        clipToPadding = false

        UiUtils.setElevation(context, this, 1f)

        findViewById<TextView>(R.id.name_text).setOnClickListener(NameClickListener(this))
        findViewById<CircleImageView>(R.id.avatar_imageview).setOnClickListener(AvatarClickListener(this))
        findViewById<TextView>(R.id.follow_text).setOnClickListener(FollowClickListener(this))
        findViewById<ImageView>(R.id.dismiss_button).setOnClickListener(DismissClickListener(this))

        adapter = FeaturedPhotosAdapter(this).apply {
            showUserInfo = true
            photoClickListener = this@FeaturedPhotographerView
        }

        // Overriding canScrollVertically() to return false changes this layout manager's default behaviour for the
        // photo strip.
        val layoutManager = object: GreedoLayoutManager(adapter) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.apply {
            // The strip is at most one row, with a fixed height of at most 100dp converted to
            // pixels.
            setFixedHeight(true)
            setMaxRowHeight(DensityUtils.dpToPx(100f))
            setMaxRows(1)
        }


        findViewById<EmptyStateRecyclerView>(R.id.photos_recyclerview).apply {
            this.adapter = this@FeaturedPhotographerView.adapter
            setLayoutManager(layoutManager)
            // Adds 4dp of spacing, converted to pixels, between the strip's photos.
            addItemDecoration(GreedoSpacingItemDecoration(DensityUtils.dpToPx(4f)))
        }

        // Registers this view so the ON_DESTROY handler below runs.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Removes all three subscriptions, even if the view is never detached from the window.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun disconnectListener() {
        DataBus.getInstance().unsubscribe(userObserver).fromItem(user)
        DataBus.getInstance().unsubscribe(followStateObserver).fromItem(Signal.ON)
        DataBus.getInstance().unsubscribe(connectionObserver).fromItem(Signal.OFF)
    }

    /**
     * Unsubscribes from the previous user first, so the single userObserver never stays subscribed
     * to two users. The cast means any DataItem that is not a User throws ClassCastException.
     */
    override fun bind(dataItem: DataItem) {
        user?.run { DataBus.getInstance().unsubscribe(userObserver).fromItem(user) }
        DataBus.getInstance().subscribe(userObserver).toItem(dataItem as User, true)
    }

    /**
     * Pairs with onDetachedFromWindow. A view that is reattached subscribes again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DataBus.getInstance().subscribe(followStateObserver).toItem(Signal.ON, true)
        DataBus.getInstance().subscribe(connectionObserver).toItem(Signal.OFF, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        user?.run { DataBus.getInstance().unsubscribe(userObserver).fromItem(user) }
        DataBus.getInstance().unsubscribe(followStateObserver).fromItem(Signal.ON)
        DataBus.getInstance().unsubscribe(connectionObserver).fromItem(Signal.OFF)
    }

    /**
     * GONE also removes the button's space from the layout.
     */
    fun setAllowDismiss(allowDismiss: Boolean) {
        findViewById<ImageView>(R.id.dismiss_button)
            .visibility = if (allowDismiss) View.VISIBLE else View.GONE
    }

    /**
     * The position is ignored. A null listener makes the click do nothing.
     */
    override fun onPhotoClick(view: View, photo: Photo, position: Int) {
        val photoClickListener = listener
        if (photoClickListener != null) {
            photoClickListener.onPhotoClicked(photo, user?.photos)
        }
    }

    interface PhotoClickListener {
        fun onPhotoClicked(photo: Photo, photos: List<Photo>?)
    }
}
