/*
 * A ViewModelProvider factory that always builds a StoryCommentsViewModel and casts it, unchecked,
 * to whatever class was requested.
 */
package app.quasatix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the comments model of the story given by [storySlug] (preferred) or [storyId]; whatever
 * modelClass is asked for, a StoryCommentsViewModel is returned.
 */
@Suppress("UNCHECKED_CAST")
class StoryCommentViewModelFactory(private val storySlug: String?, private val storyId: Int?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are passed in id-then-slug order, the reverse of this class's constructor.
        return StoryCommentsViewModel(storyId, storySlug) as T
    }
}
