/*
 * Fills the story detail screen from a Story. It writes the author, description and like state
 * into the header, then hands the story to the story view and the photo adapter.
 */
package handlers

import app.dispatch.DispatchHolder
import com.ixnoto.core.models.Story
import com.ixnoto.viewer.story.QuasaTixDetailActivity

/**
 * Shows a loaded or changed story ([kind] 2: on QuasaTixDetailActivity): its author, text and
 * like state in the sheet's header, its details, and its photos in the list.
 */
class StoryChangeHandler(private val kind: Int, private val target: Any) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // A null value leaves the screen untouched.
        val story = value as Story? ?: return null
        val activity = target as QuasaTixDetailActivity
        with(activity.binding.headerBinding) {
            // A story with no creator leaves the name empty and passes a null URL to the image
            // loader.
            authorName.text = story.createdBy?.displayName
            DispatchHolder.getInstance().loadInto(story.createdBy?.avatarUrl, authorAvatar)
            // When there is no full story, the headline is shown instead.
            descriptionText.text = story.fullStory ?: story.headline
            // The like animation rests on its first frame when not liked and on its last when liked.
            imagebuttonLike.progress = if (story.liked) 1f else 0f
        }
        // The adapter gets the new story before the full refresh, so every row rebinds against it.
        activity.binding.quasaTixView.bind(story)
        activity.storyAdapter.story = story
        activity.storyAdapter.notifyDataSetChanged()
        // Always null; the handler acts only by its side effects.
        return null
    }
}
