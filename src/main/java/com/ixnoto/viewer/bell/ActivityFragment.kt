/*
 * Shows the current user's notification activities in two stacked lists inside one scroll view,
 * with empty-state and error banners and swipe-to-refresh. onCreateView inflates the binding.
 * onViewCreated then builds both adapters, wires scrolling, refresh and a FeedStore listener, and
 * observes the view model's LiveData. onDestroyView undoes that wiring. A click reaches
 * handleActivityClick, which marks the item read, clears the user's unread flag once none remain,
 * and then opens a screen chosen by the notification kind or routes one of the item's args as a
 * link, so binding and deepLinkHelper must already be set by the two view callbacks.
 */
package com.ixnoto.viewer.bell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import app.callbacks.CallbackAdapter
import helpers.ServiceLocator
import app.callback.SpacingItemDecoration
import comments.CommentNavigator
import app.core.AppGlobals
import app.core.DeepLinkRouter
import app.dispatch4.CallbackDispatcher
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.session.AppEnvironment
import app.feed.images.FunctionObserver
import helpers.FragmentViewHelper
import app.gallery.detail.PhotoUserBinder
import widgets.MultiPurposeHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.intents.ActivityIntentFactory as MainIntentFactory
import com.ixnoto.components.activities.FragmentStackActivity.Companion as ActivityNavigator
import com.ixnoto.utils.rx.SwipeRefreshObservable
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.scroll.ScrollToTop
import app.session.ApiEnvironment
import androidx.lifecycle.ViewModelProvider
import notifications.NotificationSettings as SettingsDataProvider
import app.stats.ActivitiesAdapter
import app.ui.messages.Snackbars
import app.upload.UploadFormIntents
import app.util.ParcelHelper
import com.google.android.material.snackbar.Snackbar
import app.binding.ActivityFragmentBinding
import app.util.DensityUtils
import views.ViewFinder

import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.story.StoryCommentListFragment

import app.util.CommonHelpers

import activities.ActivityFragmentClickListener
import activities.ActivityFragmentIntentListener
import activities.ActivityFragmentObserver
import activities.ActivityNotificationItem
import activities.ActivitiesViewModel
import activities.NotificationActionMapper

class ActivityFragment : ScrollableFragment(), ScrollToTop {

    /**
     * Cleared rather than disposed in onDestroyView, because RxJava's clear leaves the bag usable
     * when the view is created again.
     */
    val disposables = DisposableBag()
    /**
     * Kept as a field so the same instance is added to FeedStore under the NOTIFICATION_UPDATE
     * cursor in onViewCreated and removed with that cursor in onDestroyView.
     */
    val cursorObserver = PhotoUserBinder(12, this)
    lateinit var viewModel: ActivitiesViewModel
    /**
     * The three banners are built when the fragment is constructed, and each hands a different
     * integer to the same click listener class.
     */
    val noActivitiesState =
        ViewFinder.bannerParamsBuilder().apply {
            titleId = R.string.activities_empty_state_title
            messageId = R.string.activities_empty_state_message
            iconResId = R.drawable.ic_empty_state_activities
            onButtonClick = ActivityFragmentClickListener(this@ActivityFragment, 0)
        }.buildBanner()
    val networkErrorState =
        ViewFinder.bannerParamsBuilder().apply {
            titleId = R.string.something_wrong_banner_title
            messageId = R.string.activities_load_err_msg
            iconResId = R.drawable.ic_empty_state_error
            buttonTextResId = R.string.btn_try_again
            onButtonClick = ActivityFragmentClickListener(this@ActivityFragment, 1)
        }.buildBanner()
    val connectionErrorState =
        ViewFinder.bannerParamsBuilder().apply {
            titleId = R.string.something_wrong_banner_title
            messageId = R.string.connection_err_msg
            iconResId = R.drawable.ic_empty_state_error
            buttonTextResId = R.string.btn_try_again
            onButtonClick = ActivityFragmentClickListener(this@ActivityFragment, 2)
        }.buildBanner()
    /**
     * One callback instance is shared by activityAdapter and headerAdapter.
     */
    val adapterCallback = CallbackAdapter(2, this)
    var headerAdapter: ActivitiesAdapter? = null
    var activityAdapter: ActivitiesAdapter? = null
    lateinit var binding: ActivityFragmentBinding
    /**
     * Holds the snackbar from the latest showActivitiesSnackbar call, and each call replaces it.
     */
    var snackbar: Snackbar? = null
    lateinit var deepLinkHelper: DeepLinkRouter

    /**
     * Does nothing in the PRODUCTION environment. Otherwise, disabled notification settings show
     * the activities_disabled text with listener 3, and enabled settings show the load-error text
     * with listener 4, both with a retry action.
     */
    fun showActivitiesSnackbar() {
        if (AppEnvironment.currentEnvironment() == ApiEnvironment.PRODUCTION) {
            return
        }
        if (!SettingsDataProvider.isEnabled()) {
            // -2: indefinite duration
            snackbar = Snackbars.makeFromResourceId(
                binding.activitiesSnackbarLayout,
                R.string.activities_disabled,
                -2
            ).apply { setAction(R.string.btn_try_again, ActivityFragmentClickListener(this@ActivityFragment, 3)) }
            snackbar?.show()
        } else {
            snackbar = Snackbars.makeFromResourceId(
                binding.activitiesSnackbarLayout,
                R.string.activities_load_err_msg,
                -2
            )
            snackbar?.setAction(R.string.btn_try_again, ActivityFragmentClickListener(this, 4))
            snackbar?.show()
        }
    }

    /**
     * Scrolls the outer NestedScrollView, because both lists have nested scrolling turned off and
     * move with that container.
     */
    override fun scrollToTop() {
        FirebaseCrashlytics.getInstance().log("ActivityFragment - scrollToTop")
        binding.activitiesNestScroll.scrollTo(0, 0)
    }

    /**
     * Any result other than RESULT_OK is ignored whatever the request code. Code 1001 is the one
     * passed by handleActivityClick when it opens LicensingStatusFragment, and -1 is Snackbar's
     * short duration.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // result of the licensing status screen
            1001 -> if (intent != null) {
                Snackbars.makeFromData(
                    binding.root,
                    Snackbars.textData(intent.getStringExtra(LicensingStatusFragment.keySuccessHint)),
                    -1
                ).show()
            }
            2013 -> startActivity(MainIntentFactory.create(0, requireContext(), null))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners, the snackbar layout behavior and both adapters are detached, so the destroyed
     * views stop referencing this fragment's callbacks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        // Only when removeListener reports true does cursorObserver get a single
        // NOTIFICATION_UPDATE dispatch.
        if (FeedStore.instance.removeListener(
                cursorObserver, ItemCursor(FeedEvent.NOTIFICATION_UPDATE)
            )
        ) {
            FeedStore.dispatchToListeners(
                listOf(cursorObserver), FeedEvent.NOTIFICATION_UPDATE, 2
            )
        }
        binding.activitiesNestScroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
        DensityUtils.clearBehavior(binding.activitiesSnackbarLayout)
        binding.singleDirectionRecyclerView.adapter = null
        binding.activitiesRecyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = getString(R.string.activity_title)
        FragmentViewHelper.bind(view, this)

        viewModel = ViewModelProvider(this).get(ActivitiesViewModel::class.java)
        // The same view model instance is also stored in the base class field.
        baseViewModel = viewModel
        // Only the main list's adapter gets the header, photo and gear listeners, and
        // headerAdapter is built without them.
        activityAdapter = ActivitiesAdapter(adapterCallback).apply {
            headerOrType = ActivityFragmentObserver(this@ActivityFragment, 3)
            photoListener = ActivityFragmentObserver(this@ActivityFragment, 4)
            gearListener = ActivityFragmentObserver(this@ActivityFragment, 5)
        }
        binding.activitiesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = activityAdapter
            addItemDecoration(SpacingItemDecoration())
            // With nested scrolling off, the RecyclerView hands scrolling to the enclosing
            // NestedScrollView.
            isNestedScrollingEnabled = false
        }
        headerAdapter = ActivitiesAdapter(adapterCallback)
        binding.singleDirectionRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = headerAdapter
            isNestedScrollingEnabled = false
        }
        // The 60dp value is converted to pixels first.
        scrollHelper = MultiPurposeHolder(
            this,
            DensityUtils.dpToPx(60f),
            8
        )
        binding.activitiesNestScroll
            .setOnScrollChangeListener(
                DispatchingCallback(
                    23, this
                ) as NestedScrollView.OnScrollChangeListener
            )
        DensityUtils.applyBehavior(binding.activitiesSnackbarLayout)
        disposables.add(
            SwipeRefreshObservable(binding.activitiesSwipeLayout).refreshSubject.subscribe(
                ActivityFragmentObserver(this@ActivityFragment, 1)::invoke
            )
        )
        // A notification update is requested only when the cache has no entry for the cursor, and
        // the listener is added either way, after that request.
        FeedStore.instance.run {
            val cursor = ItemCursor(FeedEvent.NOTIFICATION_UPDATE)
            if (itemCache.get(cursor) == null) {
                updateItem(FeedEvent.NOTIFICATION_UPDATE, false)
            }
            addListener(cursorObserver, cursor)
        }
        // All three observers use viewLifecycleOwner, so they stop with the view and do not pile
        // up when the view is recreated.
        viewModel.callbackHolder.observe(viewLifecycleOwner, CallbackDispatcher(9, this))
        viewModel.statsLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(
                10, ActivityFragmentObserver(this@ActivityFragment, 0)
            )
        )
        viewModel.activityItemsLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(
                10, ActivityFragmentObserver(this@ActivityFragment, 2)
            )
        )
        // This router passes 1 to its intent listener, while the kind-10 branch builds a separate
        // router with 0.
        deepLinkHelper = DeepLinkRouter(
            requireContext(),
            ActivityFragmentIntentListener(this, 1)
        )
    }

    /**
     * A clickpoint of 0, 1 or 2 chooses which arg to follow in the link handling. Any other value
     * skips that handling, though the read-state updates still run.
     */
    fun handleActivityClick(
        activityItem: ActivityNotificationItem,
        clickpoint: Int
    ): Unit {
        activityAdapter?.let { adapter ->
            if (activityItem.unread) {
                // Every item is cast to ActivityItem. Only the first item of type "activity" with
                // a matching itemId is marked read and redrawn at its position.
                var index = 0
                for (item in adapter.items) {
                    val data = (item as ActivityItem).data as? ActivityNotificationItem
                    if (item.type == "activity" &&
                        activityItem.itemId == data?.itemId
                    ) {
                        data?.unread = false
                        adapter.notifyItemChanged(index)
                        break
                    }
                    index++
                }
            }
        }
        // Checked after marking, so clicking the last unread item stores a copy of the current
        // user with the unread flag false.
        activityAdapter?.let {
            if (!it.items.any {
                    ((it as ActivityItem).data as? ActivityNotificationItem)?.unread == true
                }
            ) {
                User.getCurrentUser()?.let {
                    val user = it.withHasUnreadNotifications(false)
                    FeedStore.instance.updateItem(
                        user,
                        false
                    )
                }
            }
        }
        val notificationArgs = activityItem.args
        val attachments = activityItem.attachments
        // Handled actions return here; a missing photo falls through to the link handling below.
        when (NotificationActionMapper.notificationActionSwitchMap[activityItem.type.ordinal]) {
            // Kind 1 opens the upload form for the first attachment's photo id, and null or empty
            // attachments end the click with no navigation.
            1 -> {
                if (attachments != null && attachments.size > 0) {
                    (attachments.get(0) as? Photo)?.let {
                        startActivity(
                            UploadFormIntents.buildIntent(
                                requireContext(),
                                it.id
                            )
                        )
                        return
                    }
                } else {
                    return
                }
            }
            // Opens LicensingStatusFragment for result code 1001, which onActivityResult answers
            // with a success snackbar.
            2, 3, 4, 5 -> {
                if (attachments != null && attachments.size > 0) {
                    (attachments.get(0) as? Photo)?.let {
                        ActivityNavigator.startForResult(
                            requireActivity(),
                            LicensingStatusFragment::class.java,
                            Bundle().apply {
                                putInt(LicensingStatusFragment.keyLicensingId, it.id)
                            },
                            1001
                        )
                        return
                    }
                } else {
                    return
                }
            }
            // Opens the comment screen for the first attachment's photo.
            6, 7 -> {
                if (attachments != null && attachments.size > 0) {
                    (attachments.get(0) as? Photo)?.let {
                        CommentNavigator.start(
                            requireContext(),
                            CommentNavigator.createIntent(
                                it,
                                true
                            )
                        )
                        return
                    }
                } else {
                    return
                }
            }
            // Needs at least two args and a story-slug match on args[1], and the last path segment
            // becomes the screen, so "x/y/z" gives "z". This kind ends the click whether or not
            // anything opened.
            8, 9 -> {
                if (notificationArgs.size >= 2) {
                    if (DeepLinkRouter.storySlugRegex.matches(notificationArgs.get(1) as String) == true) {
                        val screen = (notificationArgs.get(1) as String).split("/").last()
                        ActivityNavigator.start(
                            requireContext(),
                            StoryCommentListFragment::class.java,
                            ServiceLocator.bundleFor(screen)
                        )
                    }
                }
                return
            }
            10 -> {
                // Kind 10 reads args[0]; an empty args list ends the click here.
                if (notificationArgs.isEmpty()) {
                    return
                }
                val screen = notificationArgs[0] as String
                // Routes with false, unlike the true used for the generic link path below.
                DeepLinkRouter(
                    requireContext(),
                    ActivityFragmentIntentListener(
                        this, 0
                    )
                )
                    .routeUri(Uri.parse(screen), false)
                return
            }
        }
        // Reached by kinds without a branch above and by kinds 1 to 7 when the first attachment is
        // not a Photo.
        if (notificationArgs.isEmpty()) {
            return
        }
        // Each clickpoint falls back to the last arg present. For example, clickpoint 2 takes
        // args[0] when there is one arg, args[1] when there are two and args[2] when there are
        // three or more, while clickpoint 1 with three args takes args[1].
        var screen: String? = if (clickpoint == 0) {
            notificationArgs[0]
        } else if (clickpoint == 1) {
            if (notificationArgs.size == 1) notificationArgs[0] else notificationArgs[1]
        } else if (clickpoint == 2) {
            if (notificationArgs.size == 1) notificationArgs[0] else if (notificationArgs.size == 2) notificationArgs[1] else notificationArgs[2]
        } else {
            null
        }
        // A null or blank choice ends the click.
        if (screen != null && !screen.isBlank()) {
            if (screen.startsWith("http://") || screen.startsWith(
                    "https://"
                )
            ) {
                val host = Uri.parse(screen).host
                // Uses PRODUCTION when AppGlobals has no instance or the stored string is null,
                // and otherwise converts the stored name with valueOf.
                val apiEnvironment = if (AppGlobals.instance() == null) {
                    ApiEnvironment.PRODUCTION
                } else {
                    ApiEnvironment.valueOf(
                        CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION"
                    )
                }
                // Ordinal 0 compares against the partner host, and ordinals 1 and 2 both compare
                // against the stage partner host.
                val r = when (apiEnvironment.ordinal) {
                    0 -> "https://partner.example"
                    1, 2 -> "https://stage.partner.example"
                    else -> throw NoWhenBranchMatchedException()
                }
                val p = Uri.parse(r)
                if (host == p.host) {
                    ParcelHelper.newEntranceBottomSheet(screen).show(childFragmentManager, null as String?)
                    return
                }
            } else {
                val apiEnvironment = if (AppGlobals.instance() == null) {
                    ApiEnvironment.PRODUCTION
                } else {
                    ApiEnvironment.valueOf(
                        CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION"
                    )
                }
                screen = when (apiEnvironment.ordinal) {
                    0 -> "https://web.example"
                    1 -> "https://stage.web.example"
                    2 -> "https://dev.web.example"
                    else -> throw NoWhenBranchMatchedException()
                } + screen
            }
            // Absolute links to a non-partner host and prefixed relative paths both end here,
            // routed with true.
            deepLinkHelper.routeUri(Uri.parse(screen), true)
        }
    }

    companion object {

        const val NO_FLAGS: Int = 0

        @JvmStatic
        fun newInstance(): ActivityFragment {
            return ActivityFragment()
        }
    }
}
