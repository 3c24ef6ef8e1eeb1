package app.quests.ui

import android.view.View
import com.ixnoto.viewer.quests.QuestsChildFragment

/**
 * Index 0 loads active quests, 1 loads ended quests, and any other index hides the reward promo
 * as claimed.
 */
class QuestsChildClickListener(val fragment: QuestsChildFragment,
                               val index : Int ) : View.OnClickListener {

    override fun onClick(v : View) {
        with(fragment) {
            when (index) {
                0 -> viewModel.loadActiveQuests()
                1 -> viewModel.loadEndedQuests()
                else -> onRewardClaimed()
            }
        }
    }
}
