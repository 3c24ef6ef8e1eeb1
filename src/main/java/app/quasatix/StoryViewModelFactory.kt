/*
 * Builds a StoryViewModel from the stored id, slug and view source, whatever class is requested;
 * because the cast is unchecked, requesting a different class fails only where the result is used.
 */
package app.quasatix

import analytics.FeedSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoryViewModelFactory(
    private val storyId: Int,
    private val slug: String?,
    private val viewSource: FeedSource,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        StoryViewModel(
            storyId = this.storyId,
            slug = this.slug,
            viewSource = this.viewSource,
        ) as T
}
