package app.quests.ui

import android.view.View
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.quests.QuestsChildFragment

class QuestClickHandler(
    val fragment: QuestsChildFragment,
    val mode: Int
) : (Quest, View) -> Unit {

    /**
     * @param quest the clicked quest
     * @param view the clicked item view
     */
    override fun invoke(quest: Quest, view: View) {
        // Both modes run the same launch, so the mode does not change behaviour.
        when (mode) {
            0 -> fragment.onQuestClicked(quest, view)
            else -> fragment.onQuestClicked(quest, view)
        }
    }

}
