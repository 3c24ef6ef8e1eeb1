/*
 * Click listener for the tappable parts of a QuestJudgeView. Every position value ends in the
 * view's onJudgeClicked.
 */
package app.quests.ui

import android.view.View

class QuestJudgeClickListener(val holder: QuestJudgeView, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(position){
            AVATAR_CLICK -> holder.onJudgeClicked()
            NAME_CLICK ->holder.onJudgeClicked()
            else -> holder.onJudgeClicked()
        }
    }

    /**
     * QuestJudgeView.bindView sets each of these constants on one of its views.
     */
    companion object{
        val AVATAR_CLICK = 0
        val NAME_CLICK = 1
        val GENERAL = 2
    }
}
