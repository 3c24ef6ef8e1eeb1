/*
 * Builds click handlers for quest cards, with one overload per host fragment type and otherwise
 * the same body. A quest of the pulsepx type opens an entrance bottom sheet for its advertising
 * URL inside the host fragment. Any other quest starts a headless fragment-stack activity that
 * shows QuestDetailsFragment, with the quest packed into a bundle. The tapped card view is shared
 * with that activity as the transition element.
 */
package app.quests.ui

import android.util.Pair
import android.view.View
import app.licensing.FeedCardAdapter
import app.utils.parcel.ParcelUtils
import app.util.ParcelHelper
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.QuestsTabFragment
import com.ixnoto.viewer.quests.QuestsV2Fragment

fun QuestClickHandler(fragment: QuestsTabFragment, feedCardAdapter: FeedCardAdapter): (Quest, View) -> Unit =
        { quest: Quest, v: View ->
            if (quest.isPulsepxType()) {
                val entranceBottomSheet = ParcelHelper.newEntranceBottomSheet(quest.advertisingUrl)
                // The child fragment manager ties the sheet to the host fragment, and the null tag
                // means it can't be looked up later by tag.
                entranceBottomSheet.show(fragment.childFragmentManager, null)
            } else {
                val context = v.context
                // The tapped view is paired with the name quest_card_bg, so the details screen's
                // view with that transition name animates out of the card.
                HeadlessFragmentStackActivity.startActivityWithSharedElements(context,
                        HeadlessFragmentStackActivity.newHeadlessIntent(context, QuestDetailsFragment::class.java, ParcelUtils.createQuestBundle(quest)),
                        Pair(v, "quest_card_bg")
                )
            }
        }
/**
 * Same branching as the QuestsTabFragment overload, but the sheet attaches to a QuestsV2Fragment
 * host.
 */
fun QuestClickHandler(fragment: QuestsV2Fragment, feedCardAdapter: FeedCardAdapter): (Quest, View) -> Unit =
        { quest: Quest, v: View ->
            if (quest.isPulsepxType()) {
                val entranceBottomSheet = ParcelHelper.newEntranceBottomSheet(quest.advertisingUrl)
                entranceBottomSheet.show(fragment.childFragmentManager, null)
            } else {
                val context = v.context
                HeadlessFragmentStackActivity.startActivityWithSharedElements(context,
                        HeadlessFragmentStackActivity.newHeadlessIntent(context, QuestDetailsFragment::class.java, ParcelUtils.createQuestBundle(quest)),
                        Pair(v, "quest_card_bg")
                )
            }
        }
