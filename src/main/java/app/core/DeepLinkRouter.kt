/*
 * Turns an incoming web link into in-app navigation: handleUniversalURL checks the link's host,
 * and routeUri matches the path against the regex table in the companion object. For each path
 * shape it opens a screen, through Dispatcher or ActivityNavigator, through the InsetsHolder's
 * openIntent, or with context.startActivity. Some shapes first look up a user or token with
 * ApiClient on the io scheduler, then navigate on the main thread. Any link no pattern claims is
 * handed to IntentStringExtractor to open outside the router. The showActivity flag is shared by
 * every branch that calls showActivityIfEnabled or openFocusView.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.os.Bundle
import app.graphql.operations.ApiClient
import comments.CommentNavigator
import photodetail.InAppMessageHandler
import app.intents.ActivityIntentFactory
import app.navigation.Dispatcher
import app.photos2.DiscoverPhotosNavigator
import app.feed.images.FragmentNavigator
import app.navigation.Dispatcher as ActivityNavigator
import app.utils.parcel.ParcelUtils
import app.web.IntentStringExtractor
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.comments.BaseCommentListActivity
import com.ixnoto.viewer.comments.CommentListActivity
import com.ixnoto.viewer.comments.StoryCommentListActivity
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.QuestsFragment
import com.ixnoto.viewer.settings.notifications.EmailNotificationsFragment
import app.logout.TrackedLinkResolver
import com.ixnoto.viewer.stats.StatsFragment
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import app.util.ScreenHelpers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.TreeMap

/**
 * Routes one URI at a time and keeps no per-link state; only blacklist and showActivity persist
 * between calls.
 */
class DeepLinkRouter(
        val context: Context,
        val deepLinkListener: InsetsHolder) {

    /**
     * The resource array is copied into an ArrayList because the list returned by asList has a
     * fixed size, and init still has to append the config entries to it.
     */
    private val blacklist = ArrayList(context.resources.getStringArray(R.array.blacklisted_paths).asList())

    /**
     * When true, the ActivityFragment screen is launched ahead of most profile, photo and gallery
     * targets, and openFocusView passes the flag on in an intent extra.
     */
    var showActivity = false

    init {
        // The config is read only once, at construction, so changes to the blacklist made later
        // are not seen by this instance.
        val config = AppGlobals.shared.configStore.config
        if (config != null) {
            val deepLinkBlackList = config.blacklist
            if (deepLinkBlackList != null && deepLinkBlackList.isNotEmpty()) {
                blacklist.addAll(deepLinkBlackList)
            }
        }
    }

    /**
     * Branches are tested from top to bottom, and the first match wins. String.matches needs the
     * whole path to match, so ordering matters: for example, /photo/12/comment/3 must hit
     * photoCommentRegex before photoDetailRegex, which would also accept it.
     */
    fun routeUri(inputUri: Uri?, isTopLevel: Boolean) {
        inputUri ?: return

        // A URI with no path segments gives an empty list here, and its empty path matches no
        // pattern, so it falls through to the final external open.
        val path = inputUri.pathSegments ?: emptyList()
        val subpath = inputUri.path.orEmpty()
        // The "view" query value is empty when absent; the quest, photo-slug and discover-feed
        // branches read it.
        val queryType = inputUri.getQueryParameter("view").orEmpty()

        if (subpath.matches(userProfileRegex)) {
            // The regex allows only digits here, so toInt fails only if the number is outside Int
            // range. For example, /user/42 opens profile 42.
            val userId = path[1].toInt()
            showActivityIfEnabled()

            val profileArgs = ProfileFragment.argsBuilder(userId, null, null, null)
            Dispatcher.startActivity(context, ProfileFragment::class.java, profileArgs, null)

        } else if (subpath.matches(upgradeRegex) || subpath.matches(upgradeAndroidRegex)) {

            val pushSubscriptionsIntent = Intent(context, UpgradeMembershipActivityV2::class.java)
            deepLinkListener.openIntent(pushSubscriptionsIntent)

        } else if (subpath.matches(uploadRegex2)) {

            val uploadIntent = ActivityIntentFactory.createIntent(0, context, null)
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity and
            // clears the activities above it, instead of stacking a new copy.
            uploadIntent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP

            val uploadUrlBuilder = StringBuilder()
            // The intent data becomes the REST base URL plus "/" plus the first path segment.
            // Because the branch matched only the exact path /upload, that segment is "upload".
            uploadUrlBuilder.append(RestManager.getInstance(BaseApplication.getAppContext()).baseURL)
                    .append('/').append(path[0])

            uploadIntent.data = Uri.parse(uploadUrlBuilder.toString())

            deepLinkListener.openIntent(uploadIntent)

        } else if (subpath.matches(emailNotificationRegex)) {

            ActivityNavigator.launch(context, EmailNotificationsFragment::class.java, null)

        } else if (subpath.matches(usernameRegex)) {

            // The non-null assertion holds because subpath matched a pattern that starts with "/",
            // so the raw path cannot be null here. This local shadows the segment list.
            val path = inputUri.path!!
            // For /browser?url=X, the value of X is parsed and opened instead of the link itself;
            // /browser without a url parameter falls through to the folder checks.
            if (path.matches(browserRegex) && inputUri.queryParameterNames.contains("url")) {
                val uriString = inputUri.getQueryParameter("url")
                // This branch and the others that cast context to Activity need an Activity
                // context; the cast throws otherwise.
                IntentStringExtractor.openUri(context as Activity, Uri.parse(uriString))
            } else {
                // Single-segment paths reach this branch, so /jane gives folder "jane". The fixed
                // folder names below are checked before the blacklist and the username fallback.
                val folder = inputUri.pathSegments[0]

                if (folder == "classes") {

                    val classesUrl = "https://iso.500px.com/powering-down-500px-classes/"
                    IntentStringExtractor.openUrl(context as Activity, classesUrl)

                } else if (folder == "discover") {

                    val discoverIntent = ActivityIntentFactory.createIntent(1, context, null)
                    discoverIntent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP

                    deepLinkListener.openIntent(discoverIntent)

                } else if (folder == "stats") {
                    val user = User.getCurrentUser()
                    // Stats open only for a premium user; anyone else, including a logged-out
                    // user, is sent to the upgrade screen.
                    if (user != null && user.isPremiumUser) {
                        Dispatcher.startActivity(context, StatsFragment::class.java, Bundle(), null)
                    } else {
                        ScreenHelpers.openUpgradeMembership(context)
                    }

                } else if (folder == "quests") {

                    ActivityNavigator.launch(context, QuestsFragment::class.java, null)

                } else if (folder == "manager") {

                    val currentUser = User.getCurrentUser()
                    // With no logged-in user, /manager does nothing at all.
                    if (currentUser != null) {
                        val currentUserId = currentUser.id
                        showActivityIfEnabled()

                        val profileArgs = ProfileFragment.argsBuilder(currentUserId, null, null, null)
                        Dispatcher.startActivity(context, ProfileFragment::class.java, profileArgs, null)
                    }
                } else if (folder in blacklist) {

                    // Blacklisted first segments are opened outside the router rather than being
                    // read as a username.
                    IntentStringExtractor.openUri(context as Activity, inputUri)

                } else {
                    showActivityIfEnabled()

                    // Any other single segment is taken as a username: id 0 is passed together
                    // with the name, so the profile is looked up by name.
                    val profileArgs = ProfileFragment.argsBuilder(0, folder, null, null)
                    Dispatcher.startActivity(context, ProfileFragment::class.java, profileArgs, null)
                }
            }

        } else if (subpath.matches(photoCommentRegex)) {

            val photoId = path[1].toInt()
            val commentId = path[3].toInt()

            showActivityIfEnabled()
            // launch Photo Comments

            val bundle = Bundle()
            // The comment list opens by photo id with the bar shown, unlike the story comment list
            // further down.
            bundle.putInt(CommentListActivity.PHOTO_ID_KEY, photoId)
            bundle.putBoolean(BaseCommentListActivity.BAR_VISIBLE_KEY, true)

            CommentNavigator.openCommentList(context, bundle)

        } else if (subpath.matches(photoDetailRegex)) {

            // photoDetailRegex accepts anything after the id, so /photo/12/sunset still opens
            // photo 12.
            val photoId = path[1].toInt()
            openFocusView(photoId)

        } else if (subpath.matches(userGalleryRegex)) {

            val userId = path[1].toInt()
            // For /user/3/gallery/9, segments are user, 3, gallery, 9, giving user 3 and gallery
            // 9. A longer /photo/ path fails the whole-string match here and reaches
            // userGalleryPhotoRegex.
            val galleryId = path[3].toInt()

            showActivityIfEnabled()
            Dispatcher.startActivity(context, GalleryDetailFragment::class.java,
                    galleryArgs(userId, galleryId), null)

        } else if (subpath.matches(galleryRegex) || subpath.matches(galleryRelativeRegex)) {

            // Both /name/galleries/x and the relative p/name/galleries/x form are resolved
            // asynchronously in routeSegments.
            routeSegments(path)

        } else if (subpath.matches(userGalleryPhotoRegex)) {

            // For /user/1/gallery/2/photo/3, index 5 is "3", the photo id.
            val photoId = path[5].toInt()
            openFocusView(photoId)

        } else if (subpath.matches(tokenRegex)) {

            // For /g/abc the token is "abc". It is resolved on the io scheduler, and the profile
            // opens on the main thread; a failed lookup is ignored with no feedback.
            val token = path[1]
            val tokenMap = TreeMap<String, Any>(NaturalOrderComparator())
            tokenMap["token"] = token
            ApiClient.getInstance()
                    .lookupToken(tokenMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            Consumer<User> { user ->
                                Dispatcher.startActivity(context, ProfileFragment::class.java,
                                        ProfileFragment.argsBuilder(user.id, null, null, null), null)
                            },
                            Consumer<Throwable> { })

        } else if (subpath.matches(messengerRegex)) {

            val userLegacyId = path[1] ?: ""

            // The main screen is opened first, and the messenger screen is then launched above it
            // with the id from the path.
            val messengerIntent = ActivityIntentFactory.createIntent(0, context, null)
            messengerIntent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP

            deepLinkListener.openIntent(messengerIntent)

            val messengerArgs = MessengerFragment.buildArgs(userLegacyId)

            ActivityNavigator.launch(context, MessengerFragment::class.java, messengerArgs)

        } else if (subpath.matches(questRegex)) {
            val questId = path[1].toInt()
            // For /quests/42/winner, questId is 42 and isWinnerPage is true; the comparison
            // ignores case.
            val isWinnerPage = path[path.size - 1].equals("winner", ignoreCase = true)

            if (!isTopLevel) {
                // Only show quests tab if we're not already on top
                ActivityNavigator.launch(context, QuestsFragment::class.java, null)
            }
            // The view query value is passed with the quest id, so the details screen can pick a
            // tab.
            Dispatcher.startActivity(
                    context,
                    QuestDetailsFragment::class.java,
                    ParcelUtils.createTabBundle(questId, isWinnerPage, queryType),
                    null)


        } else if (subpath.matches(discoverUserRegex)) {

            // For /discover/user/77, index 2 gives 77. The discover screen opens first, and the
            // profile is stacked on top of it.
            val selectedUserId = path[2].toInt()

            val discoverIntent = ActivityIntentFactory.createIntent(1, context, null)
            discoverIntent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP

            deepLinkListener.openIntent(discoverIntent)

            val profileArgs = ProfileFragment.argsBuilder(selectedUserId, null, null, null)
            Dispatcher.startActivity(context, ProfileFragment::class.java, profileArgs, null)

        } else if (subpath.matches(classIdRegex) || subpath.matches(classesRegex)) {

            val classesUrl = "https://iso.500px.com/powering-down-500px-classes/"
            // A fixed external page is opened in place of any classes screen.
            IntentStringExtractor.openUrl(context as Activity, classesUrl)

        } else if (subpath.matches(discoverPeopleRegex)) {

            val discoverIntent = ActivityIntentFactory.createIntent(1, context, null)
            discoverIntent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP

            deepLinkListener.openIntent(discoverIntent)

        } else if (subpath.matches(salesHistoryRegex)) {
            (context as? Activity)?.let { activity ->
                val args = Bundle().apply {
                    putString("Path", "/earnings/payouts/salesHistory")
                }
                ActivityNavigator.launch(activity, LoggedWebViewFragment::class.java, args)
                // Called right after launch, so the custom animation applies to that transition.
                activity.overridePendingTransition(R.anim.no_anim, R.anim.slide_in_from_left)
            }

        } else if (subpath.matches(storyIdRegex)) {

            // For /story/15 the story screen opens by id 15.
            val storyId = path[1].toInt()

//          /story/:id
            context.startActivity(getStoryIntent(id = storyId))

        } else if (subpath.matches(storySlugRegex) && !subpath.matches(storyCommentRegex)) {
//          /p/:slug/story/:slug
            val pathMedium = if (path[0].equals("p", ignoreCase = true)) 1 else 0

            val storySlug = path[pathMedium + 2]
            // The exclusion in the condition above sends comment links to the next branch, because
            // storySlugRegex alone would also match them.
            context.startActivity(getStoryIntent(slug = storySlug))
        } else if (subpath.matches(storyCommentRegex)) {
//          /p/:slug/story/:slug/comment/:storyCommentId
            val pathMedium = if (path[0].equals("p", ignoreCase = true)) 1 else 0

            // Only the story slug is taken; the comment id at the end of the path is not read.
            val storySlug = path[pathMedium + 2]

            context.startActivity(
                    Intent(context, StoryCommentListActivity::class.java).apply {
                        this.putExtras(Bundle().also {
                            it.putString(StoryCommentListActivity.storySlugKey, storySlug)
                            // The story comment list opens with the bar hidden.
                            it.putBoolean(BaseCommentListActivity.BAR_VISIBLE_KEY, false)
                        })
                    }
            )

        } else if (subpath.matches(moodRegex)) {
            // /mood/:slug

            val pathMedium = if (path[0].equals("p", ignoreCase = true)) 1 else 0

            // For /mood/calm the first segment is not "p", so the offset is 0 and index 1 gives
            // "calm". The id is passed as 0, so the gallery is found by its slug.
            val moodSlug = path[pathMedium + 1]

            Dispatcher.startActivity(context, MoodGalleryDetailFragment::class.java,
                    MoodGalleryDetailFragment.moodArgs(0, moodSlug), null)

        } else if (subpath.matches(photoSlugRegex)) {

            // For /p/jane, index 1 gives "jane", which is used as a username with id 0 in both
            // branches below.
            val photoSlug = path[1]

            // If there's a query, open the profile for that particular tab, otherwise just open Profile.
            if (queryType.isNotEmpty()) {
                showActivityIfEnabled()

                val profileArgs = ProfileFragment.argsBuilder(0, photoSlug, null, null)
                // Adds the view value so the profile opens on that tab.
                profileArgs.putString(ProfileFragment.SELECT_TAB_KEY, queryType)
                Dispatcher.startActivity(context, ProfileFragment::class.java, profileArgs, null)
            } else {
                showActivityIfEnabled()

                val profileArgs = ProfileFragment.argsBuilder(0, photoSlug, null, null)
                Dispatcher.startActivity(context, ProfileFragment::class.java, profileArgs, null)
            }

        } else if (subpath.matches(discoverEditorsRegex)) {
            val discoverTab: DiscoverItemV2 = DiscoverItemV2.fromFeature(DiscoverItemV2.Feature.EDITORS)
            val discoverFragmentArgs = DiscoverPhotosNavigator.createDiscoverArgs(discoverTab, title = BaseApplication.getAppContext().getString(R.string.discover_choose_editors))
            ActivityNavigator.launch(context, PhotosFragmentV2::class.java, discoverFragmentArgs)

        } else if (subpath.matches(discoverFeedRegex)) {

            // For /discover/feed, "forYou" maps to 0 and "explore" to 1; any other value,
            // including an empty one, gives -1, and nothing opens.
            val tabIndex = when (queryType) {
                "forYou" -> 0
                "explore" -> 1
                else -> -1
            }

            if (tabIndex != -1) {

                // The tab index chosen above is passed straight to createIntent.
                val discoverIntent = ActivityIntentFactory.createIntent(tabIndex, context, null)
                discoverIntent.flags = FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP

                deepLinkListener.openIntent(discoverIntent)

            }

        } else {
            // Fallback for unmatched paths; it passes the plain Context, with no Activity cast.
            IntentStringExtractor.openUri(context, inputUri)
        }

    }

    /**
     * The entry point for external links. isTopLevel defaults to false, and routeUri uses it only
     * for quest links.
     */
    fun handleUniversalURL(inputUri: Uri?, isTopLevel: Boolean = false) {
        inputUri ?: return

        // A URI without a host is dropped silently.
        val inputHost = inputUri.host ?: return
        // Only the hosts are compared, so scheme, path and query do not affect which branch is
        // chosen. The four hosts are parsed again on each call.
        val stagingHost = Uri.parse("https://j79-stage.500px.net").host
        val productionHost = Uri.parse("https://500px.com").host
        val stagingEmailHost = Uri.parse("https://em2.500px.com").host
        val productionEmailHost = Uri.parse("http://emln.500px.com").host

        if ((inputHost == stagingHost) || (inputHost == productionHost)) {

            // Links on the two site hosts are routed in-app.
            routeUri(inputUri, isTopLevel)

        } else if ((inputHost == stagingEmailHost) || (inputHost == productionEmailHost)) {

            // Resolve the e-mail tracking link, then route the resulting URI
            Observable.create<Uri>(TrackedLinkResolver(inputUri)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer<Uri> { handleUniversalURL(it) },
                    Consumer<Throwable> { BaseApplication.logException(it) })
        } else {
            // Links on any other host are opened outside the app's routing.
            IntentStringExtractor.openUri(context as Activity, inputUri)
        }
    }

    /**
     * Internal so it can be called directly with a segment list, as routeUri does for gallery
     * links.
     */
    internal fun routeSegments(pathSegments: List<String>) {

        // For /jane/galleries/favs, the offset is 0, so folder is "jane" and galleryId is "favs";
        // with /p/jane/galleries/favs, the offset is 1 and gives the same values.
        val pathMedium = if (pathSegments[0].equals("p", ignoreCase = true)) 1 else 0

        val folder = pathSegments[pathMedium]
        val galleryId = pathSegments[pathMedium + 2]

        // The query map is sorted with NaturalOrderComparator before it is sent, as in the token
        // lookup.
        val qMap = TreeMap<String, Any>(NaturalOrderComparator())
        qMap["userName"] = folder
        qMap["userDetails"] = false

        // The user is looked up by name, and that result's id feeds getUserDetail. The profile of
        // the user returned by getUserDetail is opened on the main thread; errors are ignored.
        ApiClient.getInstance()
                .lookupUser(qMap)
                .flatMap { user -> ApiClient.getInstance().getUserDetail(user.id, galleryId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<User> { user ->
                            Dispatcher.startActivity(context, ProfileFragment::class.java,
                                    ProfileFragment.argsBuilder(user.id, null, null, null), null)
                        },
                        Consumer<Throwable> { })
    }

    /**
     * Opens the ActivityFragment screen only when showActivity is set; call it before launching
     * the target so the target opens on top.
     */
    fun showActivityIfEnabled() {
        if (showActivity) {
            ActivityNavigator.launch(context, ActivityFragment::class.java, null)
        }
    }

    /**
     * Shows the activity screen first if enabled, then opens the focus view for the photo. The
     * same flag goes into the intent, so the focus screen is told whether that screen was shown.
     */
    private fun openFocusView(photoId: Int) {
        showActivityIfEnabled()
        val intent = InAppMessageHandler.createFocusIntent(context, photoId, null, null, false, null, false)
        intent.putExtra(InAppMessageHandler.SHOW_ACTIVITY_KEY, showActivity)
        deepLinkListener.openIntent(intent)
    }

    /**
     * The regexes are compiled once and shared by all instances. Because they are used with
     * matches, each must cover the whole path, so ^ and $ change nothing, and a pattern without $,
     * such as uploadRegex2, accepts only /upload itself.
     */
    companion object {
        private val salesHistoryRegex = Regex("^/earnings/payouts/salesHistory$")
        private val userProfileRegex = Regex("^/user/\\d+/?$")
        private val usernameRegex = Regex("^/[a-zA-Z0-9_]+/?$")
        val photoCommentRegex = Regex("^/photo/\\d+/comment/\\d+/?$")
        /**
         * The lazy .*? still has to reach the end under a whole-string match, so any suffix after
         * the id is accepted.
         */
        private val photoDetailRegex = Regex("^/photo/\\d+.*?")
        private val galleryRegex = Regex("^/.+/galleries/.+/?$")
        private val galleryRelativeRegex = Regex("^p/.+/galleries/.+/?$")
        private val userGalleryRegex = Regex("^/user/\\d+/gallery/\\d+/?")
        /**
         * The token must begin with a letter or digit, and anything may follow it.
         */
        private val tokenRegex = Regex("^/g/[a-zA-Z0-9].*?$")
        private val userGalleryPhotoRegex = Regex("^/user/\\d+/gallery/\\d+/photo/\\d+/?$")
        private val questRegex = Regex("^/quests/\\d+/?.*$")
        private val questsRegex = Regex("^/quests/?$")
        private val classIdRegex = Regex("^/classes/\\d+")
        private val classesRegex = Regex("^/classes")
        private val uploadRegex = Regex("^/manage/upload")
        private val discoverUserRegex = Regex("^/discover/user/\\d+/?$")
        private val discoverPeopleRegex = Regex("^/discover/people")
        private val userDiscoverGalleryRegex = Regex("^/discover/user/\\d+/gallery/\\d+/?$")
        private val messengerRegex = Regex("^/messenger/\\d+/?$")

        private val uploadRegex2 = Regex("^/upload")
        private val uploadAnywhereRegex = Regex("/upload")
        private val browserRegex = Regex("^/browser/?$")
        private val upgradeAndroidRegex = Regex("^/upgrade_android")
        val upgradeRegex = Regex("^/upgrade")
        private val emailNotificationRegex = Regex("^/email_notification")

        private val storyIdRegex = Regex("^/story/\\d+/?$")
        val storySlugRegex = Regex("^/p/.+/story/.+/?$")
        private val storyCommentRegex = Regex("^/p/.+/story/.+/comment/\\d+/?$")

        private val moodRegex = Regex("^/mood/.+/?$")

        /**
         * Checked late: gallery, story and mood paths under /p/ are claimed by earlier branches
         * first.
         */
        private val photoSlugRegex = Regex("^/p/[a-zA-Z0-9_]+.*$")
        private val discoverEditorsRegex = Regex("^/discover/editors")
        private val discoverFeedRegex = Regex("^/discover/feed")
    }

    /** The arguments of the gallery [galleryId] of user [userId]. */
    private fun galleryArgs(userId: Int, galleryId: Int): Bundle = Bundle().apply {
        putInt(GalleryDetailFragment.KEY_USER_ID, userId)
        putInt(GalleryDetailFragment.KEY_GALLERY_ID, galleryId)
        // Every gallery opened through this helper carries the OPEN_HEADLESS_KEY flag.
        putBoolean(FragmentNavigator.OPEN_HEADLESS_KEY, true)
    }

    /**
     * If an id is given, it wins over a slug. With neither, the intent has no extras. The
     * view-source extra is always null.
     */
    private fun getStoryIntent(id: Int? = null, slug: String? = null): Intent =
            Intent(context, QuasaTixDetailActivity::class.java).apply {
                val quasaTixDetailViewSource: Serializable? = null
                if (id != null) {
                    this.putExtra(QuasaTixDetailActivity.KEY_STORY_ID, id)
                    this.putExtra(QuasaTixDetailActivity.KEY_VIEW_SOURCE, quasaTixDetailViewSource)
                } else if (slug != null) {
                    this.putExtra(QuasaTixDetailActivity.KEY_STORY_SLUG, slug)
                    this.putExtra(QuasaTixDetailActivity.KEY_VIEW_SOURCE, quasaTixDetailViewSource)
                }
            }
}
