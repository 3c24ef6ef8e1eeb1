/*
 * Turns an integer code plus an untyped target into deferred work: each call to invoke casts the
 * target to the type its branch expects, then either builds a value or runs a side effect and
 * returns Unit (or null). Values include window insets controllers, arguments read from fragments,
 * view model factories and an activity-scoped quest view model. The cast is unchecked, so a code
 * paired with the wrong target type throws ClassCastException. Any code without its own branch
 * falls to the photos branch, which passes a fixed search path when the fragment is in search mode
 * and a built page request otherwise.
 */
package app.gallery

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.core.os.BundleCompat as BundleUtils
import app.comment.ui.PhotoCommentsViewModelFactory
import app.core.AppGlobals
import app.core.DeepLinkRouter
import app.diskcache.FeedStore
import app.discover2.ViewModelFactory
import app.dispatch.ActionHandler
import app.core.UserSessionStore as AppEnvironment
import app.factory.IdViewModelFactory
import app.focusview.FocusViewViewModel as FocusViewModel
import app.gallery.detail.GalleryViewModelFactory
import app.gallery.detail.PhotoUserBinder
import app.quasatix.StoryCommentViewModelFactory
import app.quasatix.StoryViewModel
import app.quests.ui.QuestDetailsViewModel
import app.session.ApiEnvironment
import blockedusers.BlockedUsersObserver as BlockedUserActions
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.graphql.type.AutoLicensingSetting
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.comments.BaseCommentListActivity
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.galleries.CreateEditGalleryActivity
import com.ixnoto.viewer.renvirio.AllLikedFragment
import com.ixnoto.viewer.photodetail.FocusViewFragment
import com.ixnoto.viewer.profile.PhotoAwardsFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.QuestInfoTabFragment
import com.ixnoto.viewer.quests.QuestPhotosTabFragment
import com.ixnoto.viewer.quests.QuestsChildFragment
import com.ixnoto.viewer.story.StoryCommentListFragment
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.ixnoto.viewer.upload.UploadViewModelFactory
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment
import com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment
import com.ixnoto.viewer.upload.licensingbridge.LicensingBridgeFragment
import app.util.CommonHelpers
import androidx.core.view.WindowInsetsControllerCompat as WindowInsetsHolder

/**
 * Function0 implementations shared across the app; [kind] selects which value
 * or action [invoke] produces for [target].
 */
class DeferredProvider(val kind: Int, val target: Any?) : Function0<Any?> {
    /**
     * Nothing is cached, so every call re-runs its branch and factory branches create a new object
     * each time.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // The controller is built over the activity's window and decor view, so it needs a
            // window that already exists. Codes 1 and 22 do the same for other activities.
            0 -> { val activity = target as AddToGalleryActivity; WindowInsetsHolder(activity.window, activity.window.decorView) }
            1 -> { val activity = target as CreateEditGalleryActivity; WindowInsetsHolder(activity.window, activity.window.decorView) }
            // The stored gallery is replaced by a copy flagged as the user having chosen to show
            // NSFW content.
            2 -> { FeedStore.getInstance().updateItem((target as Gallery).withUserClickShowNsfw(true), false); Unit }
            3 -> { val fragment = target as AllLikedFragment; AppEnvironment.getInstance().setSubscriptionsPaywallEnabled(true); fragment.hideFreeTrial = true; Unit }
            // Gives null when the fragment has no arguments or when no Photo is stored under the
            // key. BundleCompat with the class argument reads the parcelable in a way that works
            // on every API level.
            4 -> { val arguments = (target as FocusViewFragment).arguments; if (arguments != null) BundleUtils.getParcelable(arguments, "FocusViewFragment.KEY_PHOTO", Photo::class.java) else null }
            5 -> { val restClient = (target as FocusViewModel).restClient; if (restClient != null) restClient.loadAsync(); Unit }
            // requireArguments throws IllegalStateException when there are no arguments, and
            // getInt gives 0 when the key is missing.
            6 -> { val arguments = (target as PhotoAwardsFragment).requireArguments(); arguments.getInt("PhotoAwardsFragment.ARG_USER_ID") }
            7 -> { with(target as ProfileFragment) { ViewModelFactory(userId, 4, username) } }
            9 -> { (target as ComponentActivity).reportFullyDrawn(); null }
            // Gives an empty string when the arguments or the URL are missing, so callers always
            // get a non-null value.
            10 -> { val arguments = (target as PulsepxViewMoreBottomSheet).arguments; val url = arguments?.getString("PulsepxViewMoreBottomSheet.ARG_URL"); url ?: "" }
            // Codes 11, 12 and 13 scope the provider to the host activity, so the details fragment
            // and both tabs share one QuestDetailsViewModel. The factory is used only when none
            // exists yet, so a later questId does not replace the existing instance.
            11 -> { val fragment = target as QuestDetailsFragment; val activity = fragment.requireActivity(); val questId = fragment.questId; ViewModelProvider(activity, IdViewModelFactory(questId, 2)).get(QuestDetailsViewModel::class.java) }
            12 -> { val fragment = target as QuestInfoTabFragment; val activity = fragment.requireActivity(); val questId = fragment.questId; ViewModelProvider(activity, IdViewModelFactory(questId, 2)).get(QuestDetailsViewModel::class.java) }
            13 -> { val fragment = target as QuestPhotosTabFragment; val activity = fragment.requireActivity(); val questId = fragment.questId; ViewModelProvider(activity, IdViewModelFactory(questId, 2)).get(QuestDetailsViewModel::class.java) }
            14 -> {
                with(target as QuestsChildFragment) {
                    val router = DeepLinkRouter(requireContext(), ActionHandler(2, this))
                    // Without an application instance the production environment is used; otherwise the stored setting applies.
                    val environment = if (AppGlobals.getApplication() == null) {
                        ApiEnvironment.PRODUCTION
                    } else {
                        ApiEnvironment.valueOf(CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION")
                    }
                    // Ordinal 0 picks the first base URL and ordinals 1 and 2 share the second.
                    // Any higher ordinal throws.
                    val baseUrl = when (environment.ordinal) {
                        0 -> "https://www.portal.example"
                        1, 2 -> "https://stage.portal.example"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The member path is routed first and the fragment is refreshed afterwards.
                    router.routeUri(Uri.parse(baseUrl + "/member"), false)
                    onRefresh()
                }
                Unit
            }
            15 -> { GalleryViewModelFactory(target as QuestTypeFilter) }
            // The last flag is false whenever the form is updating. Otherwise it is true only for
            // ENABLED_EXCLUSIVELY or ENABLED_NOT_EXCLUSIVELY. For example, isUpdating false with
            // ENABLED_EXCLUSIVELY gives true, and any other setting gives false.
            16 -> { val activity = target as UploadFormActivityV2; val isUpdating = activity.isUpdating; val uriList = activity.uriList; val photoId = activity.photoId; val applySameDetails = activity.applySameDetails; val isLicensingEnabled = activity.isLicensingEnabled; UploadViewModelFactory(isUpdating, uriList, photoId, applySameDetails, isLicensingEnabled, if (isUpdating) false else activity.autoLicensingSetting.let { it == AutoLicensingSetting.ENABLED_EXCLUSIVELY || it == AutoLicensingSetting.ENABLED_NOT_EXCLUSIVELY }) }
            17 -> { PhotoUserBinder(10, target as StoryViewModel) }
            18 -> { with(target as StoryCommentListFragment) { StoryCommentViewModelFactory(storySlug, storyId) } }
            // activity is null once the fragment is detached, and then nothing happens. Codes 25
            // and 26 behave the same way.
            20 -> { val activity = (target as AdditionalInfoFragment).activity; if (activity != null) activity.finishAfterTransition(); Unit }
            21 -> { BlockedUserActions(target as BlockedUsersViewModel) }
            22 -> { val activity = target as BaseCommentListActivity; WindowInsetsHolder(activity.window, activity.window.decorView) }
            // photoId must be set or the !! throws NullPointerException. The owner id is -1 while
            // the photo has not loaded.
            23 -> { val fragment = target as CommentListFragment; val photoId = fragment.photoId!!; val photo = fragment.photo; PhotoCommentsViewModelFactory(photoId, if (photo != null) photo.userId else -1) }
            25 -> { val activity = (target as ExclusivityFragment).activity; if (activity != null) activity.finishAfterTransition(); Unit }
            26 -> { val activity = (target as LicensingBridgeFragment).activity; if (activity != null) activity.finishAfterTransition(); Unit }
            28 -> { with(target as ListFragment<*>) { createViewModel() } }
            else -> { val fragment = target as PhotosFragment; if (fragment.isSearchMode) ViewModelFactory(null, 2, "/photos/search") else ViewModelFactory(fragment.buildPageRequest(), 2, null) }
        }
    }
}
