/*
 * Supplies the tabs for one quest: info, photo contributions and, unless hideShortlist is set, the
 * winner shortlist. Titles and fragments use the same position numbers, and getCount limits which
 * positions the pager asks for. The info tab receives questId through its arguments Bundle. The
 * other tabs are built by QuestFragmentFactory with a tab type.
 */
package app.quests.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import quests.QuestPhotosTabType as ChartTypeMapping
import app.quests.tabs.QuestFragmentFactory
import com.ixnoto.viewer.R
import com.ixnoto.viewer.quests.QuestInfoTabFragment

class QuestsPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val questId: Int,
    val hideShortlist: Boolean
) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        // Hiding works by dropping the count to 2. This only removes the shortlist because the
        // shortlist is the last position.
        return if (hideShortlist) {
            2
        } else {
            3
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.quest_information)
            1 -> context.getString(R.string.photo_contributions)
            2 -> context.getString(R.string.winner_shortlist)
            else -> throw IllegalStateException("Position $position is not valid!")
        }
    }

    override fun getItem(position: Int): Fragment {
        val fragment : Fragment
        when (position) {
            0 -> {
                fragment = QuestInfoTabFragment()
                val args = Bundle()
                // Storing questId in the arguments Bundle lets the framework restore it when it
                // recreates the fragment.
                args.putInt(QuestInfoTabFragment.questIdKey, questId)
                fragment.arguments = args
            }
            1 -> fragment = QuestFragmentFactory.create(questId, ChartTypeMapping.INSPIRATION)
            2 -> fragment = QuestFragmentFactory.create(questId, ChartTypeMapping.SHORTLIST)
            else -> throw IllegalStateException("Position $position is not valid!")
        }
        return fragment
    }

}
