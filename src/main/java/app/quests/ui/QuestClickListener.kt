package app.quests.ui

import android.view.View
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import app.web.IntentStringExtractor as LinkOpener

/**
 * Opens the quest's sponsor link (kind 0) or its winner page (kind 1).
 */
class QuestClickListener : View.OnClickListener {
    val kind: Int
    val quest: Quest
    val onDismiss: QuestInfoTabFragment

    /**
     * Argument order selects the kind: quest first gives the winner page, fragment first gives the
     * sponsor link.
     */
    constructor(quest: Quest, onDismiss: QuestInfoTabFragment) {
        kind = 1
        this.quest = quest
        this.onDismiss = onDismiss
    }

    constructor(onDismiss: QuestInfoTabFragment, quest: Quest) {
        kind = 0
        this.onDismiss = onDismiss
        this.quest = quest
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val context = onDismiss.requireContext()
                // The sponsor URL is not checked for null, unlike the winner page URL.
                LinkOpener.openUrl(context, quest.sponsorCtaUrl!!)
            }
            else -> {
                val winnerPageUrl = quest.winnerPageUrl
                // With no winner page URL the click does nothing.
                if (winnerPageUrl != null) {
                    val context = onDismiss.requireContext()
                    LinkOpener.openUrl(context, winnerPageUrl)
                }
            }
        }
    }
}
