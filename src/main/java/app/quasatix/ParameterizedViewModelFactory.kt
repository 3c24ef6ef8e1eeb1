package app.quasatix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates a [StoryCommentsViewModel] for the given id and tag.
 */
class ParameterizedViewModelFactory(
    @JvmField val tag: String,
    @JvmField val id: Int
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a StoryCommentsViewModel, passing id before tag.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StoryCommentsViewModel(id, tag) as T
    }
}
