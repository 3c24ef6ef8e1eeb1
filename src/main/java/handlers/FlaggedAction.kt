/*
 * Runs after a story is refetched following an ambassador action. It caches the story and posts a
 * snackbar.
 */
package handlers

import app.diskcache.FeedStore
import app.quasatix.StoryViewModel
import app.ui.messages.SnackbarMessage
import com.ixnoto.core.models.Story

/**
 * The story screen's refetch after an ambassador action ([kind] 4): the refetched story goes to
 * the feed store, and [selected] picks the message (selected as Editors' Choice, or the
 * recommendation cancelled).
 */
class FlaggedAction(
    private val selected: Boolean,
    private val viewModel: StoryViewModel,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The value must be a Story; anything else makes the cast throw.
        val story = value as Story
        // The refetched story replaces its copy in the shared feed store, so other screens see the
        // change.
        FeedStore.getInstance().updateItem(story, false)
        // postValue lets this run off the main thread; the message resource is chosen by selected.
        viewModel.messages.postValue(SnackbarMessage(if (selected) 2131953343 else 2131953345, 1))
    }
}
