/*
 * Runs the people search as a ListFragment of users. setUpAdapter builds a list of
 * DiscoverPeopleView cards and makes this fragment each card's click listener. A profile tap opens
 * ProfileFragment and passes along the avatar's transition name. A follow tap toggles the follow,
 * and on success or failure writes a FeedEvent into FeedStore stamped with the user's id; these
 * are the follow and follow-error events that DiscoverPeopleView listens for.
 */
package com.ixnoto.viewer.discover.people

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.FeedSource
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.feed.images.LoadCallback
import app.feed.images.toggleFollowUser
import app.recycler.ItemListAdapter
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.profile.ProfileFragment
import de.hdodenhof.circleimageview.CircleImageView
import navigation.ActivityNavigator

/**
 * The search screen's people tab: the users that match the searched term, each with their photos
 * and a follow button.
 */
class DiscoverPeopleFragment : ListFragment<User>(), DiscoverPeopleView.CardClickListener {

    lateinit var peopleAdapter: ItemListAdapter

    /**
     * getEndpoint and searchEndpoint return the same path, so a change to one should be made to
     * both.
     */
    override fun getEndpoint(): String = "/users/search"

    override val searchEndpoint: String
        get() = "/users/search"

    override fun isUserListScreen(): Boolean = true

    override fun setUpAdapter() {
        peopleAdapter = object : ItemListAdapter(requireContext(), DiscoverPeopleView::class.java) {
            // Each content holder gets this fragment as its card listener as soon as it is
            // created, so binding never has to set it. The cast relies on the adapter creating
            // DiscoverPeopleView, the class passed to it above.
            override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                super.createContentViewHolder(parent, viewType).also {
                    (it.itemView as DiscoverPeopleView).cardClickListener = this@DiscoverPeopleFragment
                }
        }
        listAdapter = peopleAdapter
        binding.recyclerView.apply {
            adapter = peopleAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setErrorState(adapterConfig)
            setEmptyStateView(emptyStateView)
        }
    }

    /** Loads the search again (DiscoverPeopleCallback's other kinds). */
    fun refresh() = viewModel.refresh()

    override fun onProfileClick(user: User?, profileImage: CircleImageView) {
        // A null user does nothing.
        val person = user ?: return
        // The avatar's transitionName is passed to ProfileFragment along with the id and username;
        // the last argument is passed as null.
        ActivityNavigator.startFragment(requireContext(), ProfileFragment::class.java,
            ProfileFragment.makeArgs(person.id, person.username, profileImage.transitionName, null))
    }

    override fun onFollowClick(user: User?) {
        val person = user ?: return
        // The returned subscription is added to disposables with the fragment's other
        // subscriptions. Both outcomes report through the same helper and differ only in the
        // event.
        disposables.add(toggleFollowUser(person, null, FeedSource.Search, object : LoadCallback {
            override fun onSuccess() = report(FeedEvent.featuredPhotographerFollowOrUnfollow, person)

            override fun onError() = report(FeedEvent.featuredPhotographerRequestError, person)
        }))
    }

    /** Tells the person's card that their follow finished. */
    private fun report(event: FeedEvent, person: User) {
        // The user's id is carried in the event's priority; it is the only value here that ties
        // the event to one person.
        event.priority = person.id
        FeedStore.getInstance().updateItem(event, false)
    }
}
