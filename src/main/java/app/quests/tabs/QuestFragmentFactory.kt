/*
 * Creates quest photo tab fragments and puts their quest id and tab type in the arguments bundle,
 * which the fragment keeps when it is re-created.
 */
package app.quests.tabs

import android.os.Bundle
import com.ixnoto.viewer.quests.QuestPhotosTabFragment
import quests.QuestPhotosTabType

/** Builds the photo tabs of the quest details pager. */
object QuestFragmentFactory {

    @JvmStatic
    fun create(questId: Int, type: QuestPhotosTabType): QuestPhotosTabFragment =
        QuestPhotosTabFragment().apply {
            arguments = Bundle().apply {
                putInt(QuestPhotosTabFragment.KEY_QUEST_ID, questId)
                // putParcelable requires the tab type to be Parcelable.
                putParcelable(QuestPhotosTabFragment.KEY_QUEST_PHOTOS_TAB_TYPE, type)
            }
        }
}
