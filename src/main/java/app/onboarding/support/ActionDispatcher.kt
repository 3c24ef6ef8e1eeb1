/*
 * Routes a two-argument callback to one of several screen actions, chosen by the `kind` fixed at
 * construction. Each branch casts `target`, `p1` and `p2` to the types that branch expects, so a
 * dispatcher built with the wrong target or called with the wrong arguments throws
 * `ClassCastException`. Kind 0 toggles onboarding category selection. Kinds 1 and 5 open a quest.
 * Kinds 2 and 3 forward notification channel toggles to a view model, kind 4 shows a tooltip,
 * kinds 6 and 8 open a photos header for a category, kind 7 forwards a quest click, and any other
 * kind adds or removes an upload placeholder photo. Apart from what the casts reach through
 * `target`, the class keeps no state, so one instance can be invoked repeatedly.
 */
package app.onboarding.support

import android.util.Pair
import android.view.View
import app.explore.TopCategoriesNavigator
import app.feed.images.FragmentNavigator
import app.navigation.Dispatcher
import app.util.ParcelHelper
import app.utils.parcel.ParcelUtils
import app.xmp.TooltipFactory
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.explore.indexpage.TopCategoriesFragment
import com.ixnoto.viewer.explore.views.ExploreQuestsView
import com.ixnoto.viewer.explore.views.TopCategoriesView
import com.ixnoto.viewer.onboarding.OnboardingCategoriesSelectFragment
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.QuestsHomeFragment
import com.ixnoto.viewer.settings.notifications.EmailNotificationsFragment
import com.ixnoto.viewer.settings.notifications.PushNotificationsFragment
import com.ixnoto.viewer.story.views.QuasaTixDetailView
import com.ixnoto.viewer.upload.selectphotos.library.AddFromLibraryFragment

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ActionDispatcher(private val kind: Int, private val target: Any) : (Any?, Any?) -> Unit {
    /**
     * `p1` and `p2` have no fixed meaning; each branch decides what they are, and `kind` 8 and 6
     * ignore `p2` entirely.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val category = p1 as OnboardingCategory
                val position = p2 as Int
                val fragment = target as OnboardingCategoriesSelectFragment
                // At most five categories can be selected; the rest get disabled at the limit
                if (category.isSelected) {
                    // The count is taken before the flag is cleared, so it still includes this
                    // category. With five selected, deselecting one gives 5 here: every row is
                    // re-enabled and a full refresh follows, and the count shown becomes 4.
                    val selectedCount = fragment.adapter.items.filter { it.isSelected }.size
                    category.isSelected = false
                    if (selectedCount == 5) {
                        fragment.adapter.items.forEach { it.isDisabled = false }
                        fragment.adapter.notifyDataSetChanged()
                    } else {
                        // Below the limit only this row changes, so a single-item update with
                        // payload 1 is enough.
                        fragment.adapter.notifyItemChanged(position, 1)
                    }
                    fragment.updateSelectionCount(selectedCount - 1)
                } else {
                    val selectedCount = fragment.adapter.items.filter { it.isSelected }.size
                    // With five already selected, a tap on an unselected category changes nothing.
                    if (selectedCount < 5) {
                        category.isSelected = true
                        // A count of 4 means this tap makes the fifth selection. Every unselected
                        // row then becomes disabled, which touches many rows and needs a full
                        // refresh rather than one item update.
                        if (selectedCount == 4) {
                            fragment.adapter.items.forEach { it.isDisabled = !it.isSelected }
                            fragment.adapter.notifyDataSetChanged()
                        } else {
                            fragment.adapter.notifyItemChanged(position, 1)
                        }
                        fragment.updateSelectionCount(selectedCount + 1)
                    }
                }
            }
            1 -> {
                val quest = p1 as Quest
                val sharedView = p2 as View
                val fragment = target as QuestsHomeFragment
                // Quests of this type open a bottom sheet for their `advertisingUrl` inside the
                // fragment's child manager. All others open the details screen with the card view
                // shared under the name "quest_card_bg" for the transition.
                if (quest.isPulsepxType())
                    ParcelHelper.newEntranceBottomSheet(quest.advertisingUrl)
                        .show(fragment.childFragmentManager, null)
                else {
                    Dispatcher.startActivityWithSharedElements(
                        fragment.requireContext(),
                        Dispatcher.newHeadlessIntent(
                            fragment.requireContext(),
                            QuestDetailsFragment::class.java,
                            ParcelUtils.createQuestBundle(quest)
                        ),
                        Pair<View, String>(sharedView, "quest_card_bg")
                    )
                }
            }
            2 -> {
                val channel = p1 as String
                val enabled = p2 as Boolean
                val fragment = target as EmailNotificationsFragment
                // The channel string and flag pass straight to the email view model; kind 3 does
                // the same for push.
                fragment.viewModel.setChannelEnabled(channel, enabled)
            }
            3 -> {
                val channel = p1 as String
                val enabled = p2 as Boolean
                val fragment = target as PushNotificationsFragment
                fragment.viewModel.setChannelEnabled(channel, enabled)
            }
            4 -> {
                val stringResId = p1 as Int
                val anchorView = p2 as View
                val view = target as QuasaTixDetailView
                // The tooltip uses white and black colour resources from the view's context and is
                // shown aligned to the top of `anchorView`.
                TooltipFactory.create(stringResId, true, R.color.fpx_white, R.color.fpx_black, view.context).showAlignTop(anchorView)
            }
            5 -> {
                val quest = p1 as Quest
                val sharedView = p2 as View
                val fragment = target as ExploreFragment
                // Same handling as kind 1, with `ExploreFragment` as the host instead of the
                // quests home fragment.
                if (quest.isPulsepxType())
                    ParcelHelper.newEntranceBottomSheet(quest.advertisingUrl)
                        .show(fragment.childFragmentManager, null)
                else {
                    Dispatcher.startActivityWithSharedElements(
                        fragment.requireContext(),
                        Dispatcher.newHeadlessIntent(
                            fragment.requireContext(),
                            QuestDetailsFragment::class.java,
                            ParcelUtils.createQuestBundle(quest)
                        ),
                        Pair<View, String>(sharedView, "quest_card_bg")
                    )
                }
            }
            6 -> {
                val item = p1 as OnboardingCategory
                val fragment = target as TopCategoriesFragment
                // A null category name becomes an empty string, which is then used as the title
                // and as both name fields of the discover category.
                val categoryName = item.category ?: ""
                val discoverItem = DiscoverItemV2.builder()
                    .title(categoryName)
                    .type(DiscoverItemV2.Type.CATEGORY)
                    .category(DiscoverItemV2.Category(categoryName, categoryName, item.id, false))
                    .build()
                // The photos header is pushed as a fragment in the current activity, while kind 8
                // starts it with `Dispatcher.startActivityWithFlags`.
                FragmentNavigator.pushFragment(
                    fragment.requireActivity(),
                    PhotosHeaderFragment::class.java,
                    PhotosHeaderFragment.makeArgs(discoverItem),
                    null,
                    null
                )
            }
            7 -> {
                val quest = p1 as Quest
                val sharedView = p2 as View
                // The click goes to the view's own `onQuestCardClick`; when that is null the click
                // is dropped.
                val view = target as ExploreQuestsView
                (view.onQuestCardClick)?.invoke(quest, sharedView)
            }
            8 -> {
                val item = p1 as OnboardingCategory
                // Nothing happens when the view has no listener.
                val view = target as TopCategoriesView
                (view.listener)?.let { listener ->
                    val onboardingCategory = item
                    val categoryName = onboardingCategory.category ?: ""
                    val discoverItem = DiscoverItemV2.builder()
                        .title(onboardingCategory.category ?: "")
                        .type(DiscoverItemV2.Type.CATEGORY)
                        .category(DiscoverItemV2.Category(categoryName, categoryName, onboardingCategory.id, false))
                        .build()
                    // The listener must be a `TopCategoriesNavigator`, because its fragment
                    // supplies the activity; any other listener type throws here.
                    Dispatcher.startActivityWithFlags(
                        (listener as TopCategoriesNavigator).fragment.requireActivity(),
                        PhotosHeaderFragment::class.java,
                        PhotosHeaderFragment.makeArgs(discoverItem),
                        null
                    )
                }
            }
            else -> {
                val photo = p1 as Photo
                val checked = p2 as Boolean
                val fragment = target as AddFromLibraryFragment
                // A checked photo gets a placeholder added by its id, and an unchecked one is
                // removed by the same id.
                if (checked) fragment.uploadViewModel.addPlaceholderPhoto(photo.id) else fragment.uploadViewModel.removePhotoItemById(photo.id)
            }
        }
    }
}
