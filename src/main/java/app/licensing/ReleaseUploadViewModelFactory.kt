/*
 * Builds the view model a screen asks for from releaseId and viewType: 0 gives
 * ReleaseUploadViewModel, 1 gives UserViewModel, and any other value gives QuestDetailsViewModel.
 */
package app.licensing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.quests.ui.QuestDetailsViewModel
import userdetails.UserViewModel

class ReleaseUploadViewModelFactory(
    val releaseId: Int,
    val viewType: Int
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when(viewType) {
            0 -> ReleaseUploadViewModel(releaseId) as T
            1 -> UserViewModel(releaseId) as T
            else -> QuestDetailsViewModel(releaseId) as T
        }
    }
}
