/*
 * Opens one of a quest's two pages on a click; which page depends on the argument order used at
 * construction.
 */
package questinfo

import android.view.View
import androidx.fragment.app.Fragment
import app.feed.images.ShareLinks
import com.ixnoto.core.models.Quest

/**
 * The links of a quest's info page: built with the fragment first it opens the sponsor's call to
 * action, with the quest first the page of all the quest's winners.
 */
class QuestLinkClickListener private constructor(
    private val fragment: Fragment,
    private val quest: Quest,
    private val winnersPage: Boolean
) : View.OnClickListener {

    constructor(fragment: Fragment, quest: Quest) : this(fragment, quest, false)

    /**
     * Same parameter types in swapped order, so the call site's order alone chooses the winners
     * page. requireContext throws if the fragment is no longer attached.
     */
    constructor(quest: Quest, fragment: Fragment) : this(fragment, quest, true)

    override fun onClick(v: View?) {
        val url = if (winnersPage) quest.winnerPageUrl else quest.sponsorCtaUrl
        ShareLinks.openUrl(fragment.requireContext(), url)
    }
}
