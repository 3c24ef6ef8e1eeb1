/*
 * Handles taps on the controls of the story detail screen, using one listener instance per control
 * whose actionId selects the action. Each branch reads the story from the activity's getStory() or
 * its view model's live data. It then does one of several things: forwards to another activity,
 * fragment or view; toggles a like with its animation; flips the bottom sheet; opens a share
 * sheet; or builds an overflow popup menu. Any actionId outside 0 to 7 falls through to the menu
 * branch.
 */
package app.quasatix

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.view.Menu
import androidx.appcompat.widget.PopupMenu
import app.diskcache.FeedStore
import app.feed.images.ShareSheetHelper
import app.feed.images.toggleLikeCard
import app.navigation.Dispatcher
import messenger.LruCache
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.SelectedRecord
import com.ixnoto.core.models.User
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import de.hdodenhof.circleimageview.CircleImageView
import messaging.InAppMessageHandler
import app.xmp.TooltipFactory

class QuasaTixDetailClickListener(
    private val activity: QuasaTixDetailActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // actionId selects which control of the story screen was clicked
        when (actionId) {

            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                // Premium users open the focus view on the story's first photo, along with the
                // whole photo list. Everyone else, including signed-out users, is sent to the
                // upgrade screen.
                if (User.currentUser?.isPremiumUser == true) {
                    val firstPhoto = activity.viewModel.liveData.value?.photosInStory
                        ?.firstOrNull()

                    if (firstPhoto != null) {
                        val webId = firstPhoto.id

                        // Nothing happens when the first photo has no user.
                        if (firstPhoto.user != null) {
                            InAppMessageHandler.startFocusView(
                                activity,
                                null,
                                webId,
                                InAppMessageHandler.createFocusIntent(
                                    activity,
                                    webId,
                                    null,
                                    null,
                                    false,
                                    activity.viewModel.liveData.value?.photosInStory,
                                    true
                                ),
                                66
                            )
                        }
                    }
                } else {
                    activity.startActivity(Intent(activity, UpgradeMembershipActivityV2::class.java))
                    // The two IDs are the enter and exit animations for the upgrade screen.
                    activity.overridePendingTransition(2130772034, 2130772039)
                }
            }

            2 -> {
                // Simulates a tap on the header's comments button, so whatever listener that
                // button has runs instead of duplicating its logic here.
                activity.binding.headerBinding.imagebuttonComments.performClick()
            }

            3 -> {
                // A story without createdBy opens the profile with id -1. The avatar's transition
                // name and view drive the shared-element transition.
                activity.getStory()?.let { story ->
                    val args = ProfileFragment.makeArgs(
                        story.createdBy?.id ?: -1,
                        null,
                        activity.binding.headerBinding.authorAvatar.transitionName,
                        null
                    )

                    Dispatcher.startHeadlessWithTransition(
                        activity,
                        ProfileFragment::class.java,
                        args,
                        activity.binding.headerBinding.authorAvatar
                    )
                }
            }

            4 -> {
                activity.getStory()?.let { story ->
                    val likeButton = activity.binding.headerBinding.imagebuttonLike

                    // Taps are ignored while the like animation plays, which prevents a second
                    // toggle before the first finishes.
                    if (!likeButton.isAnimating) {

                        // Authors cannot like their own story, so they get a tooltip above the
                        // button instead.
                        if (User.isCurrentUser(story.createdBy)) {
                            val balloon = TooltipFactory.createTooltip(
                                2131951788,
                                false,
                                2131099733,
                                2131100692,
                                activity
                            )
                            balloon.showAlignTop(likeButton)
                        } else {

                            activity.viewModel.liveData.value?.let { currentStory ->
                                val cardView = view
                                // The returned disposable is kept in the view model's disposables
                                // alongside its other subscriptions.
                                activity.viewModel.disposables.add(
                                    toggleLikeCard(
                                        cardView,
                                        ForYouFeedTypeEnum.STORY,
                                        currentStory,
                                        LruCache(24),
                                        true
                                    )
                                )
                            }

                            // The new liked state is computed from story.liked before the toggle
                            // completes, and the same old value selects which animation plays.
                            activity.viewModel.cachedFlag = !story.liked

                            likeButton.setAnimation(
                                if (!story.liked) {
                                    2131886083
                                } else {
                                    2131886087
                                }
                            )

                            likeButton.playAnimation()
                        }
                    }
                }
            }

            5 -> {
                // Switches state 4 to 3 and any other state to 4. Nothing happens when the
                // activity has no bottom sheet behaviour.
                activity.bottomSheetBehavior?.let { behavior ->
                    behavior.state = if (behavior.state == 4) 3 else 4
                }
            }

            6 -> {
                // Sharing requires a canonical path. The image URL and slug may still be null and
                // are passed through as is.
                activity.getStory()
                    ?.canonicalPath
                    ?.let {

                        val imageUrl = activity.getStory()
                            ?.photosInStory
                            ?.firstOrNull()
                            ?.getImageUrlForSize(26)

                        val shareSelector =
                            ShareSheetHelper.createShareSheet(
                                null,
                                "story",
                                imageUrl,
                                activity.getStory()?.slug,
                                null,
                                it
                            )

                        shareSelector.show(
                            activity.supportFragmentManager,
                            null
                        )
                    }
            }

            7 -> {
                // Opens comments through the activity directly, unlike action 2, which goes
                // through the header button.
                activity.openComments()
            }

            else -> {
                // The first menu item is always added; the ambassador and report-style items
                // depend on the viewer.
                activity.getStory()?.let { story ->
                    val buttonView = activity.binding.headerBinding.imagebuttonMenu

                    val menu = PopupMenu(activity, buttonView)

                    val menuBuilder = menu.menu
                    menuBuilder.add(Menu.NONE, 2131951699, Menu.NONE, 2131951699)
                        .setIcon(2131231226)

                    if (User.currentUser?.isAmbassador == true &&
                        story.createdBy?.id != User.currentUser?.id
                    ) {

                        // Applies only to ambassadors viewing someone else's story that has no
                        // feature date. A missing "Story" record gives count and limit 0, so the
                        // item is hidden because 0 < 0 is false. The !! requires the
                        // SelectedRecords key to be present in FeedStore.
                        if (story.featureDate == null) {
                            val selectedRecord =
                                FeedStore.getInstance()
                                    .getItemsForKey("SelectedRecords")!!
                                    .find { (it as SelectedRecord).type == "Story" } as SelectedRecord?

                            val count = selectedRecord?.selectedCount ?: 0
                            val limit = selectedRecord?.limit ?: 0

                            // For example, count 2 and limit 5 show the item with 2 and 5
                            // formatted into its title.
                            if (count < limit) {
                                menuBuilder.add(
                                    Menu.NONE,
                                    2131953062,
                                    Menu.NONE,
                                    activity.getString(
                                        2131953062,
                                        count,
                                        limit
                                    )
                                ).setIcon(2131231299)
                            }
                        } else if (story.isRecommendByAmbassador &&
                            story.selectedBy?.id == User.currentUser?.id
                        ) {
                            // For a featured story, only the ambassador who selected it gets this
                            // item.
                            menuBuilder.add(Menu.NONE, 2131953080, Menu.NONE, 2131953080)
                                .setIcon(2131231287)
                        }
                    }

                    if (!User.isCurrentUser(story.createdBy)) {
                        menuBuilder.add(Menu.NONE, 2131951756, Menu.NONE, 2131951756)
                            .setIcon(2131231184)
                    }

                    // Menu item clicks are handled by DispatchingCallback with code 12.
                    menu.setOnMenuItemClickListener(DispatchingCallback(12, activity))

                    menu.show()
                }
            }
        }
    }
}
