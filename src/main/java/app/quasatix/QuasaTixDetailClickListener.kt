package app.quasatix

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.core.addItemWithId
import app.core.addItemWithTitle
import app.diskcache.FeedStore
import app.feed.images.ShareSheetHelper
import app.feed.images.toggleLikeCard
import app.navigation.Dispatcher
import app.util.PhotosHeaderBinding
import messenger.LruCache
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.SelectedRecord
import com.ixnoto.core.models.User
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.skydoves.balloon.Balloon
import de.hdodenhof.circleimageview.CircleImageView
import menus.MenuBuilder
import messaging.InAppMessageHandler
import app.xmp.TooltipFactory
import app.xmp.XmpSchemaRegistry

class QuasaTixDetailClickListener(
    private val activity: QuasaTixDetailActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // actionId selects which control of the story screen was clicked
        when (actionId) {

            0 -> {
                activity.onBackPressedDispatcher.b()
            }

            1 -> {
                // Only premium users get the focus view. Everyone else is sent to the membership
                // upgrade screen.
                if (User.currentUser?.isPremiumUser == true) {
                    val firstPhoto = activity.viewModel.liveData.value?.photosInStory
                        ?.get(0)

                    if (firstPhoto != null) {
                        val webId = firstPhoto.id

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
                    activity.overridePendingTransition(2130772034, 2130772039)
                }
            }

            2 -> {
                ((activity.binding.photosHeader as PhotosHeaderBinding).textviewComments as TextView).performClick()
            }

            3 -> {
                activity.getStory()?.let { story ->
                    val args = InAppMessageHandler.createProfileArgs(
                        story.userId,
                        null,
                        ((activity.binding.photosHeader as PhotosHeaderBinding).imageviewAvatar as CircleImageView).transitionName,
                        null
                    )

                    Dispatcher.startHeadlessWithTransition(
                        activity,
                        ProfileFragment::class.java,
                        args,
                        (activity.binding.photosHeader as PhotosHeaderBinding).imageviewAvatar as CircleImageView
                    )
                }
            }

            4 -> {
                activity.getStory()?.let { story ->
                    val likeButton = (activity.binding.photosHeader as PhotosHeaderBinding)
                        .imagebuttonLike as LottieAnimationView

                    // A tap is ignored while the like animation is still running, so one animation
                    // cannot start on top of another.
                    if (!likeButton.i.i()) {

                        // People cannot like their own story, so a tooltip is shown instead of
                        // toggling.
                        if (User.isCurrentUser(story.userId)) {
                            val balloon = TooltipFactory.createTooltip(
                                2131951788,
                                false,
                                2131099733,
                                2131100692,
                                activity
                            )
                            Balloon.v(balloon, likeButton)
                        } else {

                            activity.viewModel.liveData.value?.let { currentStory ->
                                val cardView = view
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

                            // The flag and animation use the state before the toggle: a story that
                            // was not liked plays the like animation.
                            activity.viewModel.cachedFlag = !story.liked

                            likeButton.setAnimation(
                                if (!story.liked) {
                                    2131886083
                                } else {
                                    2131886087
                                }
                            )

                            likeButton.e()
                        }
                    }
                }
            }

            5 -> {
                activity.bottomSheetBehavior?.let { behavior ->
                    behavior.I(
                        if (behavior.L == 4) 3 else 4
                    )
                }
            }

            6 -> {
                // Sharing needs the canonical path. Without it the tap does nothing.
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

                        shareSelector.t(
                            activity.supportFragmentManager,
                            null
                        )
                    }
            }

            7 -> {
                activity.openComments()
            }

            else -> {
                activity.getStory()?.let { story ->
                    val buttonView =
                        (activity.binding.photosHeader as PhotosHeaderBinding)
                            .imagebuttonMore as ImageButton

                    val menu = XmpSchemaRegistry(activity, buttonView)
                    menu.hideMenu()

                    val menuBuilder = menu.first as MenuBuilder
                    addItemWithId(menuBuilder, 2131951699)
                        .setIcon(2131231226)

                    // The feature option is only for ambassadors looking at someone else's story.
                    // It is offered while the story has no feature date and the used count is
                    // below the limit. When a record is missing, both values are 0, so the option
                    // is hidden.
                    if (User.currentUser?.isAmbassador == true &&
                        story.createdBy?.id != User.currentUser?.id
                    ) {

                        if (story.featureDate == null) {
                            val selectedRecord =
                                FeedStore.getInstance()
                                    .getList("SelectedRecords")!!
                                    .find { (it as SelectedRecord).type == "Story" } as SelectedRecord?

                            val count = selectedRecord?.selectedCount ?: 0
                            val limit = selectedRecord?.limit ?: 0

                            if (count < limit) {
                                addItemWithTitle(
                                    menuBuilder,
                                    2131953062,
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
                            addItemWithId(menuBuilder, 2131953080)
                                .setIcon(2131231287)
                        }
                    }

                    // Stories created by the current user do not get the option with this id.
                    if (!User.isCurrentUser(story.createdBy)) {
                        addItemWithId(menuBuilder, 2131951756)
                            .setIcon(2131231184)
                    }

                    menu.third =
                        DispatchingCallback(12, activity)

                    menu.showMenuPopup()
                }
            }
        }
    }
}
