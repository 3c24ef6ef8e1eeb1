/*
 * Row view for one user that inflates its children directly into this ConstraintLayout and fixes
 * its own height. While on screen, it keeps userObserver registered with the shared FeedStore
 * under the bound user's cursor. Attaching looks up the store's copy of the user, seeds the store
 * if it has none, and registers the observer. Detaching removes the registration under the user
 * recorded at attach time. user must be assigned before the view is attached, since only
 * onAttachedToWindow reads it.
 */
package app.userlist.ui

import androidx.viewbinding.ViewBindings
import com.ixnoto.viewer.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.albumphotos.ClickActionListener
import app.dispatch4.CallbackDispatcher as FragmentRunnable
import app.util.dipToPx
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.gallery.detail.PhotoUserBinder
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import databinding.GalleryHeaderBinding
import de.hdodenhof.circleimageview.CircleImageView

class ConstraintUserRowView @JvmOverloads constructor(context: Context) :
        ConstraintLayout(context, null, 0) {
    /**
     * This one instance is both added on attach and removed on detach, so the two calls match.
     */
    private val userObserver = PhotoUserBinder(17, this)
    /**
     * Assigned by PaginatedUserAdapter when it creates the row.
     */
    var onUserFollowListener: FragmentRunnable? = null
    /**
     * Changing this while attached does not move the subscription; the new value is used only on
     * the next attach.
     */
    var user: User? = null
    /**
     * Non-null only between an attach that subscribed and the following detach.
     */
    private var attachedUser: User? = null
    val binding: GalleryHeaderBinding

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no user set, nothing is registered and attachedUser stays null, so the later detach
        // does nothing.
        user?.let {
            attachedUser = it
            val feedStore = FeedStore.getInstance()
            var item: Identifiable = it
            val itemCursor = ItemCursor(item)
            // Prefers the store's cached copy for this cursor over the instance bound to the view.
            val latestItem =
                    (feedStore.itemStore as CacheStore).get(itemCursor) as Identifiable?
            item = latestItem ?: item
            // Stores the bound user when the store holds nothing for this cursor, so the dispatch
            // below and later lookups find an item.
            if (latestItem == null) {
                feedStore.updateItem(item, false)
            }
            // The current item is pushed to this observer, with code 1, only when addListener
            // returns true.
            if (feedStore.addListener(
                            userObserver,
                            itemCursor
                    )
            ) {
                FeedStore.dispatchToListeners(
                        listOf<Any>(userObserver),
                        item,
                        1
                )
            }
        }
    }

    /**
     * Unsubscribes with a cursor built from the user bound at attach, so it matches the cursor
     * used on attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachedUser?.let {
            // Cleared before removing, so a second detach without a new attach finds null and does
            // nothing.
            attachedUser = null
            val feedStore = FeedStore.getInstance()
            val item = it
            val itemCursor = ItemCursor(item)
            if (feedStore.removeListener(
                            userObserver,
                            itemCursor
                    )
            ) {
                // Code 2 is dispatched only when removeListener returns true.
                FeedStore.dispatchToListeners(
                        listOf<Any>(userObserver),
                        item,
                        2
                )
            }
        }
    }

    init {
        // Inflates with this view as parent, so the layout's children become direct children of
        // the row and the binding's root is this view.
        LayoutInflater.from(context).inflate(R.layout.constraints_list_item_user_row_view, this)
        // Looks up a required child of this row, failing with its resource name when missing.
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(this, id)
                        ?: throw NullPointerException(
                                "Missing required view with ID: " + resources.getResourceName(id))
        val followToggle = requireChild<ToggleButton>(R.id.follow_toggle)
        val avatarView = requireChild<CircleImageView>(R.id.avatar_view)
        val subtitleView = requireChild<TextView>(R.id.subtitle_view)
        val titleView = requireChild<TextView>(R.id.title_view)
        val unionBadgeView = requireChild<ImageView>(R.id.union_badge_view)
        binding = GalleryHeaderBinding(
                this,
                followToggle,
                avatarView,
                subtitleView,
                titleView,
                unionBadgeView,
                16
        )
        // Full parent width and a fixed height of 60 dp converted to pixels; this replaces any
        // params set earlier.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(60))
        // The follow toggle's clicks go to a ClickActionListener built with 6 and this row.
        followToggle.setOnClickListener(ClickActionListener(6, this))
    }
}
