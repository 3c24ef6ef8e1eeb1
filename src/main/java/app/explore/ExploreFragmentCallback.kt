/*
 * Dispatches one observer payload to the explore screen: the constructor's handlerId picks one
 * branch of invoke, which casts the untyped argument to the type that branch expects. Handler 0
 * rebuilds the section container from a list of section codes and asks the view model to update
 * each section it adds. Handlers 2 to 13 react to one section's RUNNING, SUCCEEDED and other
 * states by showing placeholders, binding data or hiding the section. Handler 1 strips one user's
 * content from the adapters and from the view model's state lists, handlers 14 to 18 patch single
 * items in place, and any other id shows a snackbar. Handler 0 needs the fragment's binding to be
 * non-null, because it reads the binding with !!.
 */
package app.explore

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.core.models.ExploreCampaignBanner
import com.ixnoto.core.models.ExploreSection
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.OnboardingCategory as TopCategory
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.main.MainActivity
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.util.dipToPx

/** Observer callbacks of [ExploreFragment]; [handlerId] selects the one that runs. */
class ExploreFragmentCallback(val fragment: ExploreFragment, val handlerId: Int) : (Any?) -> Any {

    /**
     * Runs the branch chosen by handlerId on p1. A payload of the wrong type throws
     * ClassCastException at that branch's cast. Generic arguments are erased, so a cast such as
     * StateResult<List<Photo>> checks only StateResult. A list holding other elements fails later,
     * at the point where an element is used as a Photo.
     */
    override fun invoke(p1: Any?): Any {
        val fragment = this.fragment
        // Ids 0 to 18 each have their own branch. Any other value, such as 19 or -1, falls through
        // to the snackbar branch at the end.
        when (handlerId) {
            // Handler 0 receives the list of sections the screen should contain and lays them out.
            0 -> {
                val result = p1 as StateResult<List<ExploreSection>>
                // Only FAILED and SUCCEEDED change the screen. Any other state leaves the current
                // sections and the empty state view as they are.
                when (result.state) {
                    FocusViewClickHandler.FAILED -> {
                        // FAILED sets the offline flag and shows the empty state view. It does not
                        // clear the container, so sections added by an earlier success stay in it.
                        fragment.exploreViewModel.showOfflineView = true
                        (fragment.binding!!.emptyStateView as EmptyStateView).visibility = View.VISIBLE
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        // SUCCEEDED clears the offline flag and hides the empty state view before
                        // the sections are rebuilt.
                        fragment.exploreViewModel.showOfflineView = false
                        (fragment.binding!!.emptyStateView as EmptyStateView).visibility = View.GONE

                        // The container is emptied before anything is added. The section views are
                        // fields of the fragment, reused across results, and addView throws
                        // IllegalStateException for a child that still has a parent. Without the
                        // clear, a second SUCCEEDED would fail on the first view it adds again.
                        val data = result.data
                        (fragment.binding!!.container as LinearLayout).removeAllViews()

                        // One LayoutParams instance, full width with wrapped height, is passed to
                        // every addView call below.
                        val layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )

                        // Every added section gets the same top margin of 24.dipToPx().
                        layoutParams.topMargin = 24.dipToPx()

                        // Sections are added in the order of the list, not the order of the cases
                        // below. For example, codes [7, 0] put featured photographers first and
                        // popular photos second. A code with no case, such as 8, adds nothing.
                        // Null data leaves the container empty after the clear.
                        data?.forEach { section ->
                            when (section.code) {
                                // Each case attaches one fragment view and then calls the matching
                                // update method on the view model. A section is therefore
                                // requested only when the section list includes its code.
                                0 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.popularPhotosView, layoutParams)
                                    fragment.exploreViewModel.updatePopularPhotos()
                                }
                                1 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.editorsChoiceView, layoutParams)
                                    fragment.exploreViewModel.updateEditorsChoicePhotos()
                                }
                                5 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.featuredPhotoStoriesView, layoutParams)
                                    fragment.exploreViewModel.updateFeaturedStories()
                                }
                                7 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.featuredPhotographersView, layoutParams)
                                    fragment.exploreViewModel.updateFeaturedPhotographers()
                                }
                                4 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.freshPhotosView, layoutParams)
                                    fragment.exploreViewModel.updateFreshPhotos()
                                }
                                2 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.questsView, layoutParams)
                                    fragment.exploreViewModel.updateQuests()
                                }
                                3 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.featuredGalleriesView, layoutParams)
                                    fragment.exploreViewModel.updateFeaturedGalleries()
                                }
                                12 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.questWinningPhotosView, layoutParams)
                                    fragment.exploreViewModel.updateQuestWinningPhotos()
                                }
                                6 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.moodGalleriesView, layoutParams)
                                    fragment.exploreViewModel.updateMoodGalleries()
                                }
                                9 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.topCategoriesView, layoutParams)
                                    fragment.exploreViewModel.updateTopCategories()
                                }
                                10 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.bannerView, layoutParams)
                                    fragment.exploreViewModel.updateBanner()
                                }
                                11 -> {
                                    (fragment.binding!!.container as LinearLayout).addView(fragment.upcomingView, layoutParams)
                                    fragment.exploreViewModel.updateUpcoming()
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            // Handler 1 does nothing when the flag in the pair is false. When it is true, it
            // removes each gallery, story, photographer and photo tied to the user id. It removes
            // them first from the fragment's adapters and then from the lists held in the view
            // model's current states.
            1 -> {
                // The pair destructures into the user id to match and the removal flag. A payload
                // that is not a Pair throws ClassCastException here.
                val (userId, removeObjectsFromList) = p1 as Pair<Int, Boolean>
                if (removeObjectsFromList) {
                    val featuredGalleriesAdapter = fragment.featuredGalleriesView.adapter
                    val galleries = featuredGalleriesAdapter.data
                    // Removal goes through the iterator, which keeps the walk valid. Calling
                    // galleries.remove inside a for loop over the same standard mutable list would
                    // throw ConcurrentModificationException on the next step.
                    val galleryIterator = galleries.iterator()
                    while (galleryIterator.hasNext()) {
                        val gallery = galleryIterator.next()
                        // A gallery whose user is null is kept, because null never equals the Int
                        // id.
                        if (gallery.user?.id == userId) {
                            galleryIterator.remove()
                        }
                    }
                    // One full refresh follows the loop rather than a notice per item, since
                    // several removed rows can shift the positions of those after them.
                    featuredGalleriesAdapter.notifyDataSetChanged()
                    val featuredPhotoStoriesAdapter = fragment.featuredPhotoStoriesView.adapter
                    val stories = featuredPhotoStoriesAdapter.data
                    val storyIterator = stories.iterator()
                    while (storyIterator.hasNext()) {
                        val story = storyIterator.next()
                        // Stories are matched by createdBy rather than by a user field. A story
                        // with no creator is kept.
                        if (story.createdBy?.id == userId) {
                            storyIterator.remove()
                        }
                    }
                    featuredPhotoStoriesAdapter.notifyDataSetChanged()
                    // Photographers are User items compared directly by id. Each removal is
                    // announced at its own position instead of with one full refresh.
                    val featuredPhotographersAdapter = fragment.featuredPhotographersView.adapter
                    val photographers = featuredPhotographersAdapter.data
                    val photographerIterator = photographers.iterator()
                    while (photographerIterator.hasNext()) {
                        val photographer = photographerIterator.next()
                        if (photographer.id == userId) {
                            // The index is read before the removal, so it is the row's current
                            // position. For example, with [A(5), B(7), C(5)] and userId 5, A is
                            // removed at 0. C then sits at 1 and is removed there, and each notice
                            // matches the list as the adapter sees it.
                            val index = featuredPhotographersAdapter.data.indexOf(photographer)
                            photographerIterator.remove()
                            featuredPhotographersAdapter.notifyItemRemoved(index)
                        }
                    }
                    // The editors' choice and popular photo views receive the user id through
                    // their own handleUserFollow instead of an adapter loop here.
                    fragment.editorsChoiceView.handleUserFollow(userId)
                    fragment.popularPhotosView.handleUserFollow(userId)
                    // The same removals are repeated on the lists inside the view model's current
                    // state values. A state whose value or data is null is skipped.
                    val vm = fragment.exploreViewModel
                    // Records whether a list lost any item. It is reset to false before each of
                    // the four photo lists.
                    var removed: Boolean
                    // For galleries, stories and featured users, the state lists are edited in
                    // place and no update call follows. Only the four photo lists below call a
                    // view model update, and only when they lost an item.
                    val featuredGalleriesState = vm.featuredGalleriesState.value
                    val updatedGalleries = featuredGalleriesState?.data
                    if (updatedGalleries != null) {
                        val iterator = updatedGalleries.iterator()
                        while (iterator.hasNext()) {
                            val e = iterator.next()
                            val user = e.user
                            if (user != null && user.id == userId) {
                                iterator.remove()
                            }
                        }
                    }
                    val featuredPhotoStoriesState = vm.featuredPhotoStoriesState.value
                    val updatedStories = featuredPhotoStoriesState?.data
                    if (updatedStories != null) {
                        val iterator = updatedStories.iterator()
                        while (iterator.hasNext()) {
                            val e = iterator.next()
                            val user = e.createdBy
                            if (user != null && user.id == userId) {
                                iterator.remove()
                            }
                        }
                    }
                    val featuredUsersState = vm.featuredUsersState.value
                    val updatedFeatured = featuredUsersState?.data
                    if (updatedFeatured != null) {
                        val iterator = updatedFeatured.iterator()
                        while (iterator.hasNext()) {
                            val e = iterator.next()
                            if (e.id == userId) {
                                iterator.remove()
                            }
                        }
                    }
                    val editorsChoiceState = vm.editorsChoiceState.value
                    val editorsChoiceExtra = editorsChoiceState?.data
                    removed = false
                    // The iterator is typed MutableIterator<*> and is null when there is no data.
                    // The loop condition checks for null, and each element is cast back to Photo.
                    val editorsIterator: MutableIterator<*>? = editorsChoiceExtra?.iterator()
                    while (editorsIterator != null && editorsIterator.hasNext()) {
                        val e = editorsIterator.next()

                        val user = (e as Photo).user

                        if (user?.id == userId) {
                            editorsIterator.remove()
                            removed = true
                        }
                    }
                    // For example, if three editors' choice photos include one by the user, two
                    // remain, removed is true and updateEditorsChoicePhotos runs. If none are by
                    // the user, no update is made.
                    if (removed) {
                        vm.updateEditorsChoicePhotos()
                    }
                    val popularState = vm.popularPhotosState.value
                    val popularExtra = popularState?.data
                    removed = false
                    val popularIterator: MutableIterator<*>? = popularExtra?.iterator()
                    while (popularIterator != null && popularIterator.hasNext()) {
                        val e = popularIterator.next()

                        val user = (e as Photo).user

                        if (user?.id == userId) {
                            popularIterator.remove()
                            removed = true
                        }
                    }
                    if (removed) {
                        vm.updatePopularPhotos()
                    }
                    // Fresh photos use a typed iterator inside a null check rather than a nullable
                    // star-projected iterator. The outcome is the same: removal, then an update
                    // only when something was removed.
                    val freshPhotosState = vm.freshPhotosState.value
                    val updatedFresh = freshPhotosState?.data
                    removed = false
                    if (updatedFresh != null) {
                        val photoIterator = updatedFresh.iterator()
                        while (photoIterator.hasNext()) {
                            val photo = photoIterator.next()
                            if (photo.user?.id == userId) {
                                photoIterator.remove()
                                removed = true
                            }
                        }
                    }
                    if (removed) {
                        vm.updateFreshPhotos()
                    }
                    // The quest-winning photo list follows the same removal and conditional update
                    // as the editors' choice and popular lists.
                    val questWinningState = vm.questWinningPhotosState.value
                    val questWinningExtra = questWinningState?.data
                    removed = false
                    val questWinningIterator: MutableIterator<*>? = questWinningExtra?.iterator()
                    while (questWinningIterator != null && questWinningIterator.hasNext()) {
                        val e = questWinningIterator.next()

                        val user = (e as Photo).user

                        if (user?.id == userId) {
                            questWinningIterator.remove()
                            removed = true
                        }
                    }
                    if (removed) {
                        vm.updateQuestWinningPhotos()
                    }
                }
            }
            // Handler 2 drives the campaign banner. RUNNING leaves the banner as it is, with no
            // placeholder. SUCCEEDED hides the banner for an empty list but still binds that list.
            // Every other state hides it.
            2 -> {
                val result = p1 as StateResult<List<ExploreCampaignBanner>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {}
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.bannerView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE
                        fragment.bannerView.bind(result.data)
                    }
                    else -> {
                        fragment.bannerView.visibility = View.GONE
                    }
                }
            }
            // Handlers 3, 6, 10 and 11 share one pattern for views that manage their own
            // placeholders. RUNNING shows the placeholders. SUCCEEDED sets visibility from whether
            // the list is empty, dismisses the placeholders and binds the list. Any other state
            // dismisses the placeholders and hides the view.
            3 -> {
                val result = p1 as StateResult<List<Photo>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        fragment.upcomingView.showPlaceholders()
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.upcomingView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE
                        fragment.upcomingView.dismissPlaceholders()
                        fragment.upcomingView.bind(result.data)
                    }
                    else -> {
                        fragment.upcomingView.dismissPlaceholders()
                        fragment.upcomingView.visibility = View.GONE
                    }
                }
            }
            // Handlers 4, 5, 7, 8, 9 and 13 drive placeholders through the adapter's
            // showPlaceholders flag instead. RUNNING turns placeholders on only when the adapter
            // has zero items, so a reload over content already shown keeps that content on screen.
            4 -> {
                val result = p1 as StateResult<List<TopCategory>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        val adapter = fragment.topCategoriesView.adapter
                        if (adapter.itemCount == 0) {
                            adapter.showPlaceholders = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // The placeholder flag is cleared and announced before new data is set, so the
                    // adapter stops producing placeholder rows. A second notice then shows the
                    // real list.
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.topCategoriesView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE

                        val adapter = fragment.topCategoriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        // toMutableList builds a new list. Later in-place edits to the adapter's
                        // data do not touch the list inside the result.
                        adapter.data = result.data.toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        // Other states clear any placeholders but leave the adapter's existing
                        // data in place, then hide the section.
                        val adapter = fragment.topCategoriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        fragment.topCategoriesView.visibility = View.GONE
                    }
                }
            }
            // Featured galleries use the adapter-flag pattern. The copied list set here is the one
            // that handlers 1, 14 and 15 later edit in place.
            5 -> {
                val result = p1 as StateResult<List<Gallery>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        val adapter = fragment.featuredGalleriesView.adapter
                        if (adapter.itemCount == 0) {
                            adapter.showPlaceholders = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.featuredGalleriesView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE

                        val adapter = fragment.featuredGalleriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        adapter.data = result.data.toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        val adapter = fragment.featuredGalleriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        fragment.featuredGalleriesView.visibility = View.GONE
                    }
                }
            }
            // Fresh photos use the view-managed placeholder pattern.
            6 -> {
                val result = p1 as StateResult<List<Photo>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        fragment.freshPhotosView.showPlaceholders()
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.freshPhotosView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE
                        fragment.freshPhotosView.dismissPlaceholders()
                        fragment.freshPhotosView.bind(result.data)
                    }
                    else -> {
                        fragment.freshPhotosView.dismissPlaceholders()
                        fragment.freshPhotosView.visibility = View.GONE
                    }
                }
            }
            // Featured stories use the adapter-flag pattern. Handlers 1 and 16 later edit the list
            // set here.
            7 -> {
                val result = p1 as StateResult<List<Story>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        val adapter = fragment.featuredPhotoStoriesView.adapter
                        if (adapter.itemCount == 0) {
                            adapter.showPlaceholders = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.featuredPhotoStoriesView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE

                        val adapter = fragment.featuredPhotoStoriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        adapter.data = result.data.toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        val adapter = fragment.featuredPhotoStoriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        fragment.featuredPhotoStoriesView.visibility = View.GONE
                    }
                }
            }
            // Mood galleries use the adapter-flag pattern. Single galleries are later updated
            // through handler 17.
            8 -> {
                val result = p1 as StateResult<List<MoodGallery>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        val adapter = fragment.moodGalleriesView.adapter
                        if (adapter.itemCount == 0) {
                            adapter.showPlaceholders = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.moodGalleriesView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE

                        val adapter = fragment.moodGalleriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        // orEmpty substitutes an empty list when data is null, so the adapter
                        // receives a list in either case.
                        adapter.data = result.data.orEmpty().toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        val adapter = fragment.moodGalleriesView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        fragment.moodGalleriesView.visibility = View.GONE
                    }
                }
            }
            // Popular photos use the view-managed placeholder pattern. This is the list handler 1
            // reaches through handleUserFollow and updatePopularPhotos.
            11 -> {
                val result = p1 as StateResult<List<Photo>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        fragment.popularPhotosView.showPlaceholders()
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.popularPhotosView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE
                        fragment.popularPhotosView.dismissPlaceholders()
                        fragment.popularPhotosView.bind(result.data)
                    }
                    else -> {
                        fragment.popularPhotosView.dismissPlaceholders()
                        fragment.popularPhotosView.visibility = View.GONE
                    }
                }
            }
            // Featured photographers use the adapter-flag pattern. Handler 1 removes entries one
            // at a time from the list set here.
            9 -> {
                val result = p1 as StateResult<List<User>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        val adapter = fragment.featuredPhotographersView.adapter
                        if (adapter.itemCount == 0) {
                            adapter.showPlaceholders = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.featuredPhotographersView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE

                        val adapter = fragment.featuredPhotographersView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        // As with mood galleries, a null list becomes an empty mutable list before
                        // it reaches the adapter.
                        adapter.data = result.data.orEmpty().toMutableList()
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        val adapter = fragment.featuredPhotographersView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        fragment.featuredPhotographersView.visibility = View.GONE
                    }
                }
            }
            // Editors' choice photos use the view-managed placeholder pattern.
            10 -> {
                val result = p1 as StateResult<List<Photo>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        fragment.editorsChoiceView.showPlaceholders()
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.editorsChoiceView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE
                        fragment.editorsChoiceView.dismissPlaceholders()
                        fragment.editorsChoiceView.bind(result.data)
                    }
                    else -> {
                        fragment.editorsChoiceView.dismissPlaceholders()
                        fragment.editorsChoiceView.visibility = View.GONE
                    }
                }
            }
            // Quests mix both styles. RUNNING turns on the adapter's flag only when the adapter is
            // empty. SUCCEEDED and other states clear placeholders through the view's own
            // dismissPlaceholders.
            12 -> {
                val result = p1 as StateResult<List<Quest>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        val adapter = fragment.questsView.adapter
                        if (adapter.itemCount == 0) {
                            adapter.showPlaceholders = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    FocusViewClickHandler.SUCCEEDED -> {
                        fragment.questsView.dismissPlaceholders()
                        fragment.questsView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE
                        fragment.questsView.bind(result.data)
                    }
                    else -> {
                        fragment.questsView.dismissPlaceholders()
                        fragment.questsView.visibility = View.GONE
                    }
                }
            }
            // Quest-winning photos use the adapter-flag pattern. Handlers 1, 14 and 18 later edit
            // the list set here.
            13 -> {
                val result = p1 as StateResult<List<Photo>>
                when (result.state) {
                    FocusViewClickHandler.RUNNING -> {
                        val adapter = fragment.questWinningPhotosView.adapter
                        if (adapter.itemCount == 0) {
                            adapter.showPlaceholders = true
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Here the placeholder flag is cleared before visibility is set, the reverse
                    // of the order in the other adapter-flag handlers. Both orders end in the same
                    // state.
                    FocusViewClickHandler.SUCCEEDED -> {
                        val adapter = fragment.questWinningPhotosView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        fragment.questWinningPhotosView.visibility = if (result.data.isEmpty()) View.GONE else View.VISIBLE

                        // photosAdapter is the same adapter read again. Its data is replaced with
                        // a new mutable copy and refreshed in full.
                        val photosAdapter = fragment.questWinningPhotosView.adapter
                        photosAdapter.data = result.data.toMutableList()
                        photosAdapter.notifyDataSetChanged()
                    }
                    else -> {
                        val adapter = fragment.questWinningPhotosView.adapter
                        if (adapter.showPlaceholders) {
                            adapter.showPlaceholders = false
                            adapter.notifyDataSetChanged()
                        }
                        fragment.questWinningPhotosView.visibility = View.GONE
                    }
                }
            }
            // Handler 14 takes an updated User and passes it to the photographers view's
            // updateUser. Each featured gallery and quest-winning photo whose user has the same id
            // then gets the result of withUser(user), and only those rows are refreshed.
            14 -> {
                val user = p1 as User
                fragment.featuredPhotographersView.updateUser(user)
                val featuredGalleriesAdapter = fragment.featuredGalleriesView.adapter
                val galleries = featuredGalleriesAdapter.data
                // Writing galleries[index] inside forEachIndexed replaces an element without
                // changing the list's size, so the iteration continues normally. Every match is
                // replaced, not only the first.
                galleries.forEachIndexed { index, gallery ->
                    if (gallery.user?.id == user.id) {
                        galleries[index] = gallery.withUser(user)
                        featuredGalleriesAdapter.notifyItemChanged(index)
                    }
                }
                val featuredWinningPhotosAdapter = fragment.questWinningPhotosView.adapter
                val photos = featuredWinningPhotosAdapter.data
                // Photos whose user is null never match, so they stay as they are.
                photos.forEachIndexed { index, photo ->
                    if (photo.user?.id == user.id) {
                        photos[index] = photo.withUser(user)
                        featuredWinningPhotosAdapter.notifyItemChanged(index)
                    }
                }
            }
            // Handler 15 replaces each featured gallery whose id matches the payload and refreshes
            // that row. An id with no match changes nothing.
            15 -> {
                val gallery = p1 as Gallery
                val featuredGalleriesAdapter = fragment.featuredGalleriesView.adapter
                val galleries = featuredGalleriesAdapter.data
                galleries.forEachIndexed { index, item ->
                    if (item.id == gallery.id) {
                        galleries[index] = gallery
                        featuredGalleriesAdapter.notifyItemChanged(index)
                    }
                }
            }
            // Handler 16 does the same for featured stories. Each story with a matching id is
            // replaced and refreshed at its position.
            16 -> {
                val story = p1 as Story
                val adapter = fragment.featuredPhotoStoriesView.adapter
                val stories = adapter.data
                stories.forEachIndexed { index, item ->
                    if (item.id == story.id) {
                        stories[index] = story
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            // The cast allows null, so a null payload is passed to updateGallery unchanged.
            17 -> {
                (fragment).moodGalleriesView.updateGallery(p1 as MoodGallery?)
            }
            // Handler 18 replaces only the first quest-winning photo with a matching id.
            // indexOfFirst returns -1 when none matches, and the adapter is then left untouched.
            18 -> {
                val photo = p1 as Photo
                val adapter = fragment.questWinningPhotosView.adapter
                val photos = adapter.data
                val targetPhotoIndex = photos.indexOfFirst { it.id == photo.id }
                if (targetPhotoIndex != -1) {
                    photos[targetPhotoIndex] = photo
                    adapter.notifyItemChanged(targetPhotoIndex)
                }
            }
            else -> {
                // Any id outside 0 to 18 shows p1 as a snackbar. Nothing is shown when the
                // fragment's activity is not a MainActivity, including when it is null, or when it
                // has no snackbar layout. When a layout exists, a null message throws at
                // message!!.
                val message = p1 as SnackbarMessage?
                val activity = fragment.activity as? MainActivity
                activity?.getSnackbarLayout()?.let { view ->
                    Snackbars.make(view, message!!, -1).show()
                }
            }
        }
        // The function type (Any?) -> Any requires a non-null return value, so Unit is returned
        // after every branch.
        return Unit
    }
}
