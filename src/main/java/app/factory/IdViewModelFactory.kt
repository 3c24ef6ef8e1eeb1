/*
 * Creates a view model that needs an id, choosing the model class by kind.
 */
package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.quests.ui.QuestDetailsViewModel

/**
 * Builds the view model of one item, by its [id]; [kind] names the model: 2 the quest details
 * (QuestDetailsViewModel of the quest [id]).
 */
class IdViewModelFactory(private val id: Int, private val kind: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        // Any kind other than 2 throws, so a factory built with another kind fails when the
        // provider first asks it for a model.
        2 -> QuestDetailsViewModel(id) as T
        else -> throw IllegalArgumentException("No view model of kind $kind")
    }
}
