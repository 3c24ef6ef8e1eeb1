/*
 * Shows one story as a vertical photo list under a header held in a lockable bottom sheet, driven
 * by a StoryViewModel built from the launching intent's extras. onCreate makes the window edge to
 * edge, wires the header buttons, observes the view model's messages and story data, and picks a
 * network monitor for the device's API level. The monitor reports to this activity only between
 * onResume and onPause. While offline, onNetworkStateChanged disables or hides the header controls
 * and collapses and locks the sheet. A RESULT_OK from request code 66 scrolls the list to the
 * photo id it returns.
 */
package com.ixnoto.viewer.story

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.behaviors.LockableBottomSheetBehavior
import com.ixnoto.viewer.comments.BaseCommentListActivity
import com.ixnoto.viewer.comments.StoryCommentListActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import base.BaseActivity
import blockedusers.BlockedUsersViewModel
import databinding.Callback2
import decorations.SpacingItemDecoration
import analytics.FeedSource
import app.gallery.FunctionObserver
import app.gallery.SheetCallbackDispatcher
import app.photos.grid.StoryAdapter
import handlers.StoryChangeHandler
import photodetail.InAppMessageHandler as FocusViewActivity
import network.ApiLevel24NetworkMonitor
import network.LegacyNetworkMonitor
import network.NetworkMonitor
import network.NetworkStateListener
import connectivity.NetworkState
import observers.MessageObserver
import app.quasatix.GlobalLayoutAction
import app.quasatix.QuasaTixDetailClickListener
import app.quasatix.QuasaTixViewerClickHandler
import app.quasatix.StoryViewModel
import app.quasatix.StoryViewModelFactory
import app.util.dipToPx
import app.callbacks.CallbackAdapter as PhotoDetailCallbackAdapter

class QuasaTixDetailActivity : BaseActivity(), NetworkStateListener {
    private val viewModelLazy by viewModels<BlockedUsersViewModel>()

    lateinit var binding: Callback2
    lateinit var viewModel: StoryViewModel

    lateinit var storyAdapter: StoryAdapter
    /**
     * Stays null until the end of onCreate, and every use goes through a safe call, so an earlier
     * call does nothing.
     */
    private var connectionMonitor: NetworkMonitor? = null
    var bottomSheetBehavior: LockableBottomSheetBehavior<LinearLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn behind the system bars; the navigation bar, caption bar and display
        // cutout are then hidden, and the status bar keeps light icons.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            hide(WindowInsetsCompat.Type.navigationBars())
            hide(WindowInsetsCompat.Type.captionBar())
            hide(WindowInsetsCompat.Type.displayCutout())
        }

        binding = Callback2.inflate(layoutInflater).also { setContentView(it.root) }

        // The id falls back to -1 when the extra is absent, and the slug may be null; both go to
        // the view model factory as given.
        val storyId = intent.getIntExtra(KEY_STORY_ID, -1)
        val storySlug = intent.getStringExtra(KEY_STORY_SLUG)
        // API 34 and later use the typed lookup, and older versions use a safe cast, so a missing
        // extra or one of the wrong type becomes FeedSource.Other.
        val viewSource =
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.getSerializableExtra(KEY_VIEW_SOURCE, FeedSource::class.java)
                } else {
                    intent.getSerializableExtra(KEY_VIEW_SOURCE) as? FeedSource
                }
            ) ?: FeedSource.Other

        // ViewModelProvider keeps the same StoryViewModel across configuration changes, so the
        // factory's arguments only count when the model is first created.
        viewModel =
            ViewModelProvider(
                this,
                StoryViewModelFactory(
                    storyId = storyId,
                    slug = storySlug,
                    viewSource = viewSource,
                ),
            ).get(StoryViewModel::class.java)

        // One listener class serves the nine header views, told apart by the integer from 0 to 8
        // passed with this activity.
        binding.backButton.setOnClickListener(QuasaTixDetailClickListener(this, 0))
        binding.commentsButton.setOnClickListener(QuasaTixDetailClickListener(this, 1))
        binding.headerBinding.authorAvatar.setOnClickListener(QuasaTixDetailClickListener(this, 2))
        binding.headerBinding.authorName.setOnClickListener(QuasaTixDetailClickListener(this, 3))
        binding.headerBinding.imagebuttonLike.setOnClickListener(QuasaTixDetailClickListener(this, 4))
        binding.headerBinding.grabberBinder.grabberImageView.setOnClickListener(QuasaTixDetailClickListener(this, 5))
        binding.headerBinding.imagebuttonMenu.setOnClickListener(QuasaTixDetailClickListener(this, 6))
        binding.headerBinding.imagebuttonComments.setOnClickListener(QuasaTixDetailClickListener(this, 7))
        binding.headerBinding.imagebuttonShare.setOnClickListener(QuasaTixDetailClickListener(this, 8))
        binding.quasaTixView.photoDetailViewListener = PhotoDetailCallbackAdapter(26, this)

        viewModel.messages.observeSafely(this, MessageObserver(14, this))

        binding.recyclerView.run {
            // The adapter is kept in a field as well as set on the list, so other code can reach
            // it.
            storyAdapter = StoryAdapter(this@QuasaTixDetailActivity, 2).also {
                it.setEntryClickHandler(QuasaTixViewerClickHandler(this@QuasaTixDetailActivity))
            }
            adapter = storyAdapter
            layoutManager = LinearLayoutManager(this@QuasaTixDetailActivity)
            // The spacing value is given in dp and converted to pixels for the screen density.
            addItemDecoration(
                SpacingItemDecoration(
                    dipToPx(4), 0, 0, 0
                )
            )
        }

        // The layout must attach a LockableBottomSheetBehavior to bottomSheet, or this cast throws
        // ClassCastException. bottomSheetCallback is a property initializer, so it already exists
        // here; the same object is removed in onDestroy.
        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.bottomSheet) as LockableBottomSheetBehavior<LinearLayout>
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)

        // This listener runs on every layout pass of the bottom sheet.
        binding.bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutAction(0, this))

        viewModel.liveData.observe(this, FunctionObserver(StoryChangeHandler(2, this)))

        // Share stays disabled until a connected state arrives in onNetworkStateChanged.
        binding.headerBinding.imagebuttonShare.isEnabled = false

        binding.appBarLayout.fitsSystemWindows = true
        binding.recyclerView.fitsSystemWindows = true

        // The monitor is only created here; it starts reporting once onResume registers this
        // activity as a listener.
        connectionMonitor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ApiLevel24NetworkMonitor(getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            } else {
                LegacyNetworkMonitor(this, getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            }
    }

    //
    // destroying
    //

    override fun onDestroy() {
        super.onDestroy()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    //
    // rendering
    //

    override fun onNetworkStateChanged(state: NetworkState) {
        with(binding) {
            // The passed state is not used; the monitor's current value is read instead, and a
            // missing monitor counts as offline.
            val isConnected = connectionMonitor?.isConnected() ?: false

            headerBinding.imagebuttonMenu.isEnabled = isConnected
            // Like and disabledLike swap places: online shows the real button, offline shows the
            // disabled one. isInvisible keeps their layout space, so the header does not shift.
            headerBinding.imagebuttonLike.isInvisible = !isConnected
            headerBinding.disabledLike.isEnabled = isConnected
            headerBinding.disabledLike.isInvisible = isConnected
            headerBinding.imagebuttonComments.isEnabled = isConnected
            headerBinding.imagebuttonShare.isEnabled = isConnected
            headerBinding.authorName.isEnabled = isConnected
            headerBinding.authorAvatar.isEnabled = isConnected
            headerBinding.grabberBinder.grabberImageView.isInvisible = !isConnected

            // apply returns the behavior, so locked is set on the same object. Offline, the sheet
            // is collapsed before it is locked so it cannot stay open; online, it is only unlocked
            // and its position is left as it was.
            bottomSheetBehavior?.apply {
                if (!isConnected)
                    this.state = BottomSheetBehavior.STATE_COLLAPSED
            }?.locked = !isConnected
        }
    }

    //
    // story
    //

    private val bottomSheetCallback = SheetCallbackDispatcher(2, this)

    /**
     * Null until the view model has delivered a story.
     */
    fun getStory() = viewModel.liveData.value

    /**
     * Does nothing if the story has not loaded yet; otherwise it opens the comment list for the
     * story's id with the bar hidden.
     */
    fun openComments() {
        getStory()?.let { story ->
            val bundle =
                Bundle().apply {
                    putInt(StoryCommentListActivity.storyIdKey, story.id)
                    putBoolean(BaseCommentListActivity.BAR_VISIBLE_KEY, false)
                }
            Intent(this, StoryCommentListActivity::class.java).apply {
                putExtras(bundle)
            }.also { startActivity(it) }
        }
    }

    //
    // networking connection
    //

    override fun onPause() {
        super.onPause()
        // This undoes the addListener in onResume, so each resume registers the activity only once
        // and no updates arrive while it is paused.
        connectionMonitor?.run {
            listeners.remove(this@QuasaTixDetailActivity)
            stopMonitoring()
        }
    }

    override fun onResume() {
        super.onResume()
        connectionMonitor?.addListener(this)
    }

    //
    // focus view result
    //

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 66 is handled; every other combination is ignored.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    66 -> {
                        // scroll to the photo whose id the focus view returned
                        val photoId = FocusViewActivity.getPhotoId(data)
                        // -1 means the result carried no photo id.
                        if (photoId == -1) return

                        // Index 0 maps to position 0, and later photos shift by one; for example,
                        // the photo at index 2 scrolls to position 3. Every photo is checked, so
                        // if ids repeat, the last match decides the final scroll.
                        getStory()
                            ?.photosInStory
                            ?.forEachIndexed { index, photo ->
                                if (photo.id == photoId) {
                                    if (index == 0) {
                                        binding.recyclerView.scrollToPosition(0)
                                    } else {
                                        binding.recyclerView.scrollToPosition(index + 1)
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Extra keys read in onCreate; callers put the story id, slug and FeedSource under them.
     */
    companion object {
        const val KEY_STORY_ID = "QuasaTixDetailActivity.KEY_STORY_ID"
        const val KEY_STORY_SLUG = "QuasaTixDetailActivity.KEY_STORY_SLUG"
        const val KEY_VIEW_SOURCE = "QuasaTixDetailActivity.KEY_VIEW_SOURCE"
    }
}
