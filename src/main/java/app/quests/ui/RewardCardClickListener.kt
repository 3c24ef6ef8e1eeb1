/*
 * Sends a click to one of the card's listeners: index 0 goes to claim reward, any other index goes
 * to learn more. If that listener is null, the click does nothing.
 */
package app.quests.ui

import android.view.View
import com.ixnoto.viewer.quests.QuestRewardCardView

class RewardCardClickListener(val cardView : QuestRewardCardView, val index : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        with(cardView) {
            when (index) {
                0 -> claimRewardClickListener?.onClick(v)
                else -> learnMoreClickListener?.onClick(v)
            }
        }
    }
}
