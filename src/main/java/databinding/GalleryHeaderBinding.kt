/*
 * Wraps a root and five positional views and gives them names for several layouts at once. Each
 * getter returns one of first to fifth. For example, first is the follow toggle on a user row, the
 * add button on the card and the list on a list screen. kind is stored but never checked here.
 * Only the list getters cast, so on a user row recyclerView throws ClassCastException when read.
 */
package databinding

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView

/**
 * The views of a small layout, by [kind]: a user row (15, 16: follow toggle, avatar, subtitle,
 * name and membership badge) or a list screen (14: list, empty state, progress bar, snackbar
 * container and pull-to-refresh layout).
 */
class GalleryHeaderBinding(
    private val rootView: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val third: View,
    @JvmField val fourth: View,
    @JvmField val fifth: View,
    @JvmField val kind: Int,
) : ViewBinding {

    // A user row's views.
    val followToggle: View get() = first
    val avatarView: View get() = second
    /** The user rows' avatar under the name menu.ClickDispatcher 8/9 read. */
    val imageviewAvatar: View get() = second
    val subtitleView: View get() = third
    val nameView: View get() = fourth
    val unionBadgeImageView: View get() = fifth
    /**
     * Both followButton and followToggle read first, so either name reaches the same view.
     */
    val followButton: View get() = first
    val avatarImageView: View get() = second
    val followersCountText: View get() = third
    val displayNameText: View get() = fourth

    // The liked photos' card (12, app.renvirio.ui.MostLikedItemCard).
    val addToGalleryButton: View get() = first
    /**
     * The card's getters reuse the same five slots as the user row's, so on a card title is the
     * view a user row would call its avatar.
     */
    val title: View get() = second
    val disableView: View get() = third
    val photosView: View get() = fourth
    val viewMoreButton: View get() = fifth

    // A list screen's views.
    val recyclerView: EmptyStateRecyclerView get() = first as EmptyStateRecyclerView
    /**
     * The cast runs on every read and throws ClassCastException when second is not an
     * EmptyStateView.
     */
    val emptyStateView: EmptyStateView get() = second as EmptyStateView
    val progressBar: View get() = third
    val snackbarContainer: View get() = fourth
    /**
     * Cast on every read, including reads through groupView below.
     */
    val swipeRefresh: SwipeRefreshLayout get() = fifth as SwipeRefreshLayout
    // The same, as the categories' state observer (CallbackDispatcher kind 22) names them.
    val groupView: SwipeRefreshLayout get() = swipeRefresh
    val progressBarView: View get() = progressBar
    val emptyStateRecyclerView: EmptyStateRecyclerView get() = recyclerView
    val snackbarLayout: View get() = snackbarContainer

    override fun getRoot(): View = rootView
}
