/*
 * Gives typed access to the quest info tab. It covers the brief, dates, rules, tips, licensing,
 * prize, sponsor, judges and winners sections, each with its titles, icons and buttons. Instances
 * come from the constructor alone, with views found by the caller. The root is a NestedScrollView,
 * so the whole tab scrolls as one column. The judges and winners lists are RecyclerViews nested
 * inside it. Three extra fields re-expose constructor views under shorter names.
 */
package bindings

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.google.android.material.button.MaterialButton

/** View binding of layout fragment_quest_info (QuestInfoTabFragment; the quest is bound by ScreenCallback kind 18). */
class QuestInfoBinding(
    private val rootView: NestedScrollView,
    @JvmField val questInfoAboutPrize: TextView,
    @JvmField val questInfoAboutPrizeImage: ImageView,
    @JvmField val questInfoAboutPrizeTitle: TextView,
    @JvmField val questInfoBrief: TextView,
    @JvmField val questInfoAboutSponsorCta: Button,
    @JvmField val questInfoLicensingIcon: ImageView,
    @JvmField val questInfoDates: TextView,
    @JvmField val questInfoJudgesTitle: TextView,
    @JvmField val questInfoLicensing: TextView,
    @JvmField val questInfoJudgesHeader: View,
    @JvmField val questInfoJudgesList: RecyclerView,
    @JvmField val questInfoJudgeViewMoreButton: Button,
    @JvmField val questInfoSponsorLogo: ImageView,
    @JvmField val questInfoLicensingTitle: TextView,
    @JvmField val questInfoPrizeName: TextView,
    @JvmField val questInfoRules: TextView,
    @JvmField val questInfoSponsorBlurb: TextView,
    @JvmField val questInfoSponsorHeader: View,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val questInfoSponsorTitle: TextView,
    @JvmField val questInfoTipsIcon: ImageView,
    @JvmField val questInfoTips: TextView,
    @JvmField val questInfoTipsTitle: TextView,
    @JvmField val questWinnersText: TextView,
    @JvmField val questWinnersList: RecyclerView,
    @JvmField val questWinnersTitle: TextView,
    @JvmField val questSeeFullWinnersButton: MaterialButton,
) : BoundView {

    /**
     * These are the same RecyclerView objects as questInfoJudgesList and questWinnersList, so
     * setting an adapter through either name affects the same list.
     */
    @JvmField val judgesList: RecyclerView = questInfoJudgesList
    @JvmField val winnersList: RecyclerView = questWinnersList
    /** The judges' "view more" toggle. */
    @JvmField val actionButton: Button = questInfoJudgeViewMoreButton

    /**
     * Returns the NestedScrollView passed as rootView. scrollView is a separate parameter that
     * this class never compares with it.
     */
    override fun getRoot(): View = rootView
}
