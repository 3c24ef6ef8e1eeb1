/*
 * Builds the person card from discover_people_view and keeps it in step with FeedStore. Three
 * DiscoverPeopleUpdateHandler instances, built with this view and the codes 1, 0 and 2, listen for
 * the shown user, the follow event and the follow-error event. They are registered only while the
 * view is attached and removed on detach, and bind moves the user listener from the old item to
 * the new one. bind hands the item to userHandler directly, so a card that is not on screen still
 * gets its data.
 */
package com.ixnoto.viewer.discover.people

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.discover2.DiscoverPeopleAdapter
import app.discover2.DiscoverPeopleClickListener
import app.discover2.DiscoverPeopleUpdateHandler
import app.recycler.ItemBindable
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * A person found by the search's people tab: avatar, name, followers, the follow button (a spinner
 * while a follow runs) and a row of their photos. It follows the user's changes in the offline
 * store while it is on screen.
 */
class DiscoverPeopleView(context: Context) : LinearLayout(context), ItemBindable {

    /** What a tap on the person or on the follow button does. */
    interface CardClickListener {
        fun onProfileClick(user: User?, profileImage: CircleImageView)

        fun onFollowClick(user: User?)
    }

    /**
     * Holds the views found once in init, so later code does not repeat the lookups.
     */
    class Binding(
        @JvmField val avatarImageview: CircleImageView,
        @JvmField val displayName: TextView,
        @JvmField val followersCount: TextView,
        @JvmField val followButton: TextView,
        @JvmField val progressBar: ProgressBar,
        @JvmField val photoList: RecyclerView,
        @JvmField val emptyStateView: EmptyStateView,
    )

    /**
     * This class never assigns user. bind reads it as the previous person, and the attach and
     * detach paths read it to choose the cursor they listen on.
     */
    var user: User? = null
    /**
     * DiscoverPeopleFragment sets this when its adapter creates the holder.
     */
    var cardClickListener: CardClickListener? = null
    /**
     * Feeds the horizontal row of the person's photos.
     */
    val adapter = DiscoverPeopleAdapter()
    val binding: Binding

    private val userHandler = DiscoverPeopleUpdateHandler(this, 1)
    private val followHandler = DiscoverPeopleUpdateHandler(this, 0)
    private val followErrorHandler = DiscoverPeopleUpdateHandler(this, 2)

    init {
        orientation = VERTICAL
        // Inflating with this view as root puts the layout's views under this LinearLayout, so the
        // findViewById calls below find them.
        inflate(context, R.layout.discover_people_view, this)
        binding = Binding(
            findViewById(R.id.avatar_imageview),
            findViewById(R.id.display_name),
            findViewById(R.id.followers_count),
            findViewById(R.id.follow_button),
            findViewById(R.id.follow_progress_bar),
            findViewById(R.id.photo_list),
            findViewById(R.id.empty_state_view),
        )
        // The photo row scrolls sideways inside the vertical card.
        binding.photoList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.photoList.adapter = adapter
        // One DiscoverPeopleClickListener class serves all three taps; the number passed with this
        // view tells them apart.
        binding.avatarImageview.setOnClickListener(DiscoverPeopleClickListener(this, 0))
        binding.displayName.setOnClickListener(DiscoverPeopleClickListener(this, 1))
        binding.followButton.setOnClickListener(DiscoverPeopleClickListener(this, 2))
    }

    override fun bind(dataItem: Identifiable) {
        // The previously shown user is read before userHandler sees the new item, because that
        // user's cursor is the one to unregister.
        val wasShown = user
        // Listeners exist only while the view is attached, so a detached view has nothing to
        // remove. A first bind, while user is still null, also skips this.
        if (isAttachedToWindow && wasShown != null) FeedStore.getInstance().removeListener(userHandler, ItemCursor(wasShown))
        userHandler.onItemChanged(dataItem)
        // Registers for the new item only while attached; otherwise onAttachedToWindow registers
        // it later from user.
        if (isAttachedToWindow) FeedStore.getInstance().addListener(userHandler, ItemCursor(dataItem))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val store = FeedStore.getInstance()
        // If no user is bound yet, only the two event listeners are added.
        user?.let { store.addListener(userHandler, ItemCursor(it)) }
        store.addListener(followHandler, ItemCursor(FeedEvent.featuredPhotographerFollowOrUnfollow))
        store.addListener(followErrorHandler, ItemCursor(FeedEvent.featuredPhotographerRequestError))
    }

    /**
     * The store listeners are removed before calling super, the reverse of the attach order.
     */
    override fun onDetachedFromWindow() {
        val store = FeedStore.getInstance()
        // Uses the same user that attach or bind registered, so the matching listener is the one
        // removed.
        user?.let { store.removeListener(userHandler, ItemCursor(it)) }
        store.removeListener(followHandler, ItemCursor(FeedEvent.featuredPhotographerFollowOrUnfollow))
        store.removeListener(followErrorHandler, ItemCursor(FeedEvent.featuredPhotographerRequestError))
        super.onDetachedFromWindow()
    }
}
