/*
 * Reads the story id and slug from the fragment's arguments when the model is created and passes
 * them in; modelClass is not checked.
 */
package storydetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.viewer.story.QuasaTixDetailFragment

/** Makes the story detail's view model for the story that [fragment]'s arguments name. */
class PhotoStoryDetailViewModelFactory(private val fragment: Fragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val args = fragment.arguments
        // Missing arguments or a missing key give -1, so the model then asks by id -1 unless a
        // slug is present.
        val storyId = args?.getInt(QuasaTixDetailFragment.KEY_STORY_ID, -1) ?: -1
        val slug = args?.getString(QuasaTixDetailFragment.KEY_STORY_SLUG)
        return PhotoStoryDetailViewModel(storyId, slug) as T
    }
}
