/*
 * Routes one cache change callback to a single UI or view-model target, choosing the branch by the
 * integer kind fixed at construction. Each branch casts the incoming item and the stored target to
 * the pair of types that kind expects, so a kind paired with the wrong target, or an item of the
 * wrong type, throws ClassCastException when the callback fires. Many branches wrap the item in a
 * success StateResult for LiveData or rebind views. The photo card branch first merges the cached
 * owner from FeedStore. The upload branch removes the listener recorded for a task once it
 * finishes. The binder keeps no state beyond kind and target.
 */
package app.gallery.detail

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import activities.ActivityNotificationView
import app.albumphotos.AlbumPhotosViewModel
import analytics.AnalyticsTracker
import analytics.FeedSource
import com.ixnoto.core.utils.QuestWinnerOnboardingBottomSheet as GoldCrownOnboardingDialogFragment
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.discover.UserCardClickListener
import app.discover.UserCardView
import app.dispatch.DispatchHolder
import app.feed.card.BasePhotoCardView
import app.feed.card.FeedPhotoCardView
import app.feed.images.DateFormats
import app.rx.RxUtils.formatCount
import app.home.tabs.MembershipViewModel
import app.login.ClickableLinkSpan
import app.membership.MembershipViewModel as SubscriptionViewModel
import photos.delete.PhotoDeleteViewModel
import app.quasatix.StoryViewModel
import app.stats.FollowerItemView
import app.userlist.ui.ConstraintUserRowView
import app.userlist.ui.UserRowView
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.upload.UploadFileManager
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.core.upload.UploadPhase
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.home.HomeFragment
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.profile.views.ProfileHeaderView
import com.ixnoto.viewer.story.StoryCommentListFragment
import com.makeramen.roundedimageview.RoundedImageView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.TimeUnit

/** Forwards a changed cached item to [target]; [kind] selects how the target is updated. */
class PhotoUserBinder(@JvmField val kind: Int, @JvmField val target: Any) : ItemListener() {

    /**
     * Runs once per change notification for the observed item, and the item may be null. Branches
     * that cast with a non-null `as` throw on null. Branches 4, 5, 7 and 15 cast to a nullable
     * type and ignore null.
     */
    override fun onItemChanged(item: Identifiable?) {
        // Any kind without its own branch, including negative values and values above 16, falls to
        // the else branch and is treated as a ConstraintUserRowView.
        when (kind) {
            0 -> {
                // postValue hands the value to the main thread, so this branch may run on any
                // thread.
                val gallery = item as MoodGallery
                (target as GalleryCoverViewModel).stateHolder.postValue(StateResult.success(gallery))
            }
            1 -> {
                val photo = item as Photo
                val cardView = target as BasePhotoCardView
                // A view is logged only when the card is on screen and its lifecycle owner exists
                // and is RESUMED. A card in a paused screen is rebound but not counted.
                if (cardView.isShown) {
                    val lifecycleOwner = cardView.mLifecycleOwner
                    if (lifecycleOwner != null && lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        AnalyticsTracker.logPhotoView(photo, FeedSource.Following)
                    }
                }

                // The cached owner, keyed by an ItemCursor of photo.user, replaces the photo's
                // embedded user in three cases: the card has no current photo, its photo has no
                // user, or the follow states differ. For example, cached isFollowing true against
                // a current false triggers withUser. Equal follow states keep the embedded user.
                val feedStore = FeedStore.getInstance()
                val cachedUser = feedStore.cache.get(ItemCursor(photo.user)) as User?
                if (cachedUser != null) {
                    val currentPhoto = cardView.currentPhoto
                    if (currentPhoto != null) {
                        val currentUser = currentPhoto.user
                        if (currentUser == null || cachedUser.isFollowing != currentUser.isFollowing) {
                            photo.withUser(cachedUser)
                        }
                    } else {
                        photo.withUser(cachedUser)
                    }
                }

                // adaptItem combines the card's previous photo with the incoming one. The result,
                // which may be null, becomes the photo every following step reads.
                cardView.currentPhoto = FeedStore.getInstance().adaptItem(cardView.currentPhoto, photo) as Photo?
                val currentPhoto = cardView.currentPhoto
                if (currentPhoto != null && cardView is FeedPhotoCardView) {
                    val photoCardView = cardView as FeedPhotoCardView
                    val isCurrentUser = User.isCurrentUser(currentPhoto.userId)
                    // 8 and 0 are View.GONE and View.VISIBLE. The owner of the photo never sees a
                    // like button, and for them the button is also deactivated.
                    photoCardView.likeButton?.visibility = if (isCurrentUser) 8 else 0
                    photoCardView.likeButton?.isSelected = currentPhoto.isLiked
                    photoCardView.likeButton?.isActivated = !isCurrentUser
                    photoCardView.photoTitle?.text = currentPhoto.name
                    // The transition name is built from the photo id converted with toInt(), so it
                    // pairs with any view given the same "avatar_" name in a shared element
                    // transition.
                    photoCardView.avatarImage?.transitionName = "avatar_" + currentPhoto.id.toInt()

                    // avatarImage is dereferenced with !!, so a card of this type without an
                    // avatar view throws here.
                    DispatchHolder.getInstance().loadWithOptions(currentPhoto.userAvatarUrl, photoCardView.avatarImage!!, 2131231321)
                    // Only cardStyle 5 turns the display name into a tappable span. Other styles
                    // set plain text.
                    if (photoCardView.cardStyle == 5) {
                        val activity = photoCardView.context as AppCompatActivity
                        val userNameText = photoCardView.userNameText!!
                        val userDisplayName = currentPhoto.userDisplayName
                        val photos = arrayOf(currentPhoto)
                        val userNameSpan = SpannableString(userDisplayName)
                        val firstPhoto = photos[0]
                        // user!! requires the photo to carry a user. Banned or deleted owners keep
                        // the name unlinked.
                        if (!firstPhoto.user!!.isBannedOrDeleted) {
                            userNameSpan.setSpan(ClickableLinkSpan(activity, firstPhoto.userId), 0, userNameSpan.length, 0)
                        }

                        userNameText.text = userNameSpan
                        // Without LinkMovementMethod the TextView would not route taps to the
                        // ClickableLinkSpan.
                        userNameText.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        photoCardView.userNameText?.text = currentPhoto.userDisplayName
                    }

                    photoCardView.userNameText?.requestLayout()
                    val likesCount = currentPhoto.likesCount
                    val commentAndReplyCount = currentPhoto.commentAndReplyCount
                    // Example: 3 likes and 0 comments show the likes text and hide both the dot
                    // and the comments text. The dot appears only when both counts are above zero.
                    photoCardView.likesCountText?.visibility = if (likesCount == 0) 8 else 0
                    photoCardView.likesAndCommentsDotText?.visibility = if (likesCount > 0 && commentAndReplyCount > 0) 0 else 8
                    photoCardView.commentsCountText?.visibility = if (commentAndReplyCount == 0) 8 else 0
                    // The plural form is chosen from the raw count, while the shown number passes
                    // through formatCount.
                    photoCardView.likesCountText?.text = photoCardView.resources.getQuantityString(2131820552, likesCount, formatCount(likesCount))
                    photoCardView.commentsCountText?.text = photoCardView.resources.getQuantityString(2131820546, commentAndReplyCount, formatCount(commentAndReplyCount))
                    // cardType 5 shows only the follow label. Any other type shows licensing and
                    // date instead, and user!! again requires a user.
                    if (photoCardView.cardType == 5) {
                        if (currentPhoto.user!!.isFollowing) {
                            photoCardView.followText?.setText(2131952256)
                        } else {
                            photoCardView.followText?.setText(2131952246)
                        }
                    } else {
                        // The licensing status is shown only to the photo's owner and only when
                        // licensing data exists. Otherwise the view is GONE.
                        if (User.isCurrentUser(currentPhoto.userId) && currentPhoto.licensing != null) {
                            photoCardView.licensingStatus?.text = photoCardView.resources.getString(currentPhoto.licensing.licensingStatusStringRes)
                            photoCardView.licensingStatus?.visibility = 0
                        } else {
                            photoCardView.licensingStatus?.visibility = 8
                        }

                        val createdAt = currentPhoto.createdAt
                        // Photos older than 24 hours show a formatted date, newer ones a relative
                        // time. A null createdAt is passed as an empty string to both helpers.
                        val dateString = if (DateFormats.isDateOlderThan(createdAt ?: "", 24L, TimeUnit.HOURS)) {
                            DateFormats.formatStringDate(currentPhoto.createdAt ?: "")
                        } else {
                            DateFormats.relativeTimeSince(currentPhoto.createdAt ?: "")
                        }

                        photoCardView.dateText?.text = dateString
                    }
                }
            }
            2 -> {
                val membership = item as Membership
                val viewModel = target as MembershipViewModel
                // The membership is stored first because isBasicPaid and the next reads take it
                // from the view model. membershipLive and photosLive always receive opposite
                // booleans.
                viewModel.membership = membership
                viewModel.membershipLive.setValue(StateResult.success(!viewModel.isBasicPaid))
                viewModel.photosLive.setValue(StateResult.success(viewModel.isBasicPaid))
                val currentMembership = viewModel.membership
                // errorLive is true only for a TRIAL payment status. A null membership yields
                // false.
                viewModel.errorLive.setValue(StateResult.success(currentMembership?.paymentStatus == MembershipPaymentStatus.TRIAL))
            }
            3 -> {
                val user = item as User
                // Changes to any user other than the signed-in one are ignored.
                if (user.isCurrentUser) {
                    val hasUnreadNotifications = user.hasUnreadNotifications
                    val activity = target as MainActivity
                    // The first and second pager tabs are updated only if they wrap a HomeFragment
                    // or an ExploreFragment. The safe casts skip them otherwise, so the icon stays
                    // unchanged there.
                    val homeFragment = activity.mainPagerHelper.tabs[0]?.wrappedFragment as? HomeFragment
                    if (homeFragment != null) {
                        if (hasUnreadNotifications) {
                            (homeFragment.binding.notificationImageView as ImageView).setImageResource(2131231258)
                        } else {
                            (homeFragment.binding.notificationImageView as ImageView).setImageResource(2131231257)
                        }

                        val badgeView = homeFragment.binding.notificationBadgeView as View
                        // The badge is VISIBLE with unread notifications and GONE otherwise.
                        badgeView.visibility = if (hasUnreadNotifications) 0 else 8
                    }

                    val exploreFragment = activity.mainPagerHelper.tabs[1]?.wrappedFragment as? ExploreFragment
                    if (exploreFragment != null) {
                        if (hasUnreadNotifications) {
                            (exploreFragment.binding!!.itemStore as ImageView).setImageResource(2131231258)
                        } else {
                            (exploreFragment.binding!!.itemStore as ImageView).setImageResource(2131231257)
                        }

                        // ExploreFragment's binding is dereferenced with !!, so this runs only
                        // while that fragment has a binding.
                        val badgeView = exploreFragment.binding!!.notificationBadgeView as View
                        badgeView.visibility = if (hasUnreadNotifications) 0 else 8
                    }

                    // The dialog appears only for a user with crownFlag whose
                    // "isShowWinnerOnboarding" preference is false or absent. The preference is
                    // only read here.
                    if (user.crownFlag) {
                        if (!app.core.UserSessionStore.getInstance().currentUserSharedPrefs.getBoolean("isShowWinnerOnboarding", false)) {
                            GoldCrownOnboardingDialogFragment().show(activity.supportFragmentManager, null)
                        }
                    }
                }
            }
            4 -> {
                val membership = item as Membership?
                if (membership != null) {
                    (target as SubscriptionViewModel).store.setValue(StateResult.success(membership))
                }
            }
            5 -> {
                val event = item as FeedEvent?
                if (event != null) {
                    // The event's priority must be a Pair of an Int and a PhotoActionType. Any
                    // other contents throw on the casts below, and a null priority is skipped.
                    val pair = event.priority as Pair<*, *>?
                    if (pair != null) {
                        (target as PhotoDeleteViewModel).eventLog.setValue(Pair(pair.first as Int, StateResult.success(pair.second as app.focusview.PhotoActionType)))
                    }
                }
            }
            6 -> {
                val user = item as User
                (target as ProfileHeaderView).bindProfile(user)
            }
            7 -> {
                val task = item as UploadFileTask?
                if (task != null) {
                    val manager = target as UploadFileManager
                    // The task listener is notified on every phase change, including the final
                    // one.
                    manager.listener.notifyTaskChanged(task)
                    val status = task.status
                    // Only the two terminal phases end observation. The listener is fetched from
                    // pendingTasks before the entry is removed, because removal discards the only
                    // reference used to unregister it.
                    if (status == UploadPhase.FAILED || status == UploadPhase.SUCCEED) {
                        val pendingTasks = manager.pendingTasks
                        val taskListener = pendingTasks[task] as ItemListener?
                        manager.channel.removeListener(taskListener, ItemCursor(task))
                        pendingTasks.remove(task)
                    }
                }
            }
            8 -> {
                val user = item as User
                val cardView = target as UserCardView
                // The user is stored on the view first, and the later lines read it back through
                // cardView.user!!.
                cardView.user = user
                if (user != null) {
                    val binding = cardView.binding
                    (binding.unionBadgeImageView as TextView).text = user.displayName
                    (binding.displayNameText as TextView).text = cardView.user!!.formattedFollowersCount
                    cardView.setOnClickListener(UserCardClickListener(cardView, 1))
                    // The view bound as followersCountText is the ToggleButton. It is enabled on
                    // every rebind and checked to match the follow state.
                    val followButton = binding.followersCountText as ToggleButton
                    followButton.isEnabled = true
                    // 4 is View.INVISIBLE, so on the signed-in user's own card the button keeps
                    // its space in the layout.
                    followButton.visibility = if (!User.isCurrentUser(cardView.user)) 0 else 4
                    followButton.isChecked = cardView.user!!.isFollowing
                    val imageLoader = DispatchHolder.getInstance()
                    val avatarUrl = cardView.user!!.avatarUrl
                    // The view bound as followButton receives the avatar and the one bound as
                    // avatarImageView receives the cover. The avatar view's transition name uses
                    // the user's stringId.
                    val avatarView = binding.followButton as CircleImageView
                    imageLoader.loadFitInside(avatarUrl, avatarView)
                    DispatchHolder.getInstance().loadFitInside(cardView.user!!.coverUrl, binding.avatarImageView as RoundedImageView)
                    avatarView.transitionName = "avatar_" + cardView.user!!.stringId
                }
            }
            9 -> {
                val user = item as User
                (target as FollowerItemView).bind(user)
            }
            10 -> {
                // postValue makes this branch usable from a background thread.
                val story = item as Story
                (target as StoryViewModel).liveData.postValue(story)
            }
            11 -> {
                val user = item as User
                if (user.isCurrentUser) {
                    // Only a change to the signed-in user reloads the fragment's avatar image.
                    DispatchHolder.getInstance().loadInto(user.avatarUrl, (target as StoryCommentListFragment).binding.userAvatarImageView)
                }
            }
            12 -> {
                // The cast only checks the item type. Any FeedEvent change triggers a full refresh
                // of the fragment's view model.
                item as FeedEvent
                (target as ActivityFragment).viewModel.refresh()
            }
            13 -> {
                val user = item as User
                val notificationView = target as ActivityNotificationView
                // extra is dereferenced with !!. The follow button is refreshed only when the
                // first extra is a User with the same id as the changed user.
                if (notificationView.activityItem.extra!![0] is User) {
                    val firstUser = notificationView.activityItem.extra!![0] as? User
                    if (firstUser != null && firstUser.id == user.id) {
                        ActivityNotificationView.refreshFollowButton(notificationView, user)
                    }
                }
            }
            14 -> {
                val user = item as User
                if (user.isCurrentUser) {
                    // As with kind 11, only a change to the signed-in user reloads the fragment's
                    // avatar image.
                    DispatchHolder.getInstance().loadInto(user.avatarUrl, (target as CommentListFragment).binding.userAvatarImageView)
                }
            }
            15 -> {
                // A null membership leaves membershipState untouched.
                val membership = item as Membership?
                if (membership != null) {
                    (target as AlbumPhotosViewModel).membershipState.setValue(StateResult.success(membership))
                }
            }
            16 -> {
                val user = item as User
                val rowView = target as UserRowView
                rowView.user = user
                // The user is assigned before bindUser is called.
                rowView.bindUser()
            }
            else -> {
                val user = item as User
                val rowView = target as ConstraintUserRowView
                rowView.user = user
                if (user != null) {
                    // The follow button is INVISIBLE on the signed-in user's own row and otherwise
                    // visible, enabled and checked to match the follow state.
                    val isCurrentUser = User.isCurrentUser(user.getId())
                    val binding = rowView.binding
                    if (!isCurrentUser) {
                        (binding.followButton as ToggleButton).visibility = 0
                        val following = rowView.user!!.isFollowing
                        val followButton = binding.followButton as ToggleButton
                        followButton.isChecked = following
                        followButton.isEnabled = true
                    } else {
                        (binding.followButton as ToggleButton).visibility = 4
                    }

                    (binding.displayNameText as TextView).text = rowView.user!!.displayName
                    (binding.followersCountText as TextView).text = rowView.user!!.formattedFollowersCount
                    val imageLoader = DispatchHolder.getInstance()
                    val avatarUrl = rowView.user!!.avatarUrl
                    val avatarView = binding.avatarImageView as CircleImageView
                    // The avatar view's transition name uses getId(), so it matches views named
                    // "avatar_" plus the same id.
                    imageLoader.loadInto(avatarUrl, avatarView)
                    avatarView.transitionName = "avatar_" + rowView.user!!.getId()
                    val unionBadgeImageView = binding.unionBadgeImageView as ImageView
                    // The crown badge is VISIBLE only when crownFlag is set and GONE otherwise.
                    unionBadgeImageView.visibility = if (rowView.user!!.crownFlag) 0 else 8
                }
            }
        }
    }
}
