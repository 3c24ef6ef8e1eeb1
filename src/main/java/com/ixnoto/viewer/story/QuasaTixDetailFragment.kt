/*
 * Shows one photo story as a vertical list under a toolbar whose like and block items appear only
 * for stories by other users. onViewCreated reads the story id, slug and analytics view source
 * from the arguments, and gets PhotoStoryDetailViewModel through its factory. Each story the view
 * model emits goes to both the toolbar menu and PhotoStoryDetailAdapter. Tapping a photo opens the
 * focus view with request code 66, and an OK result carrying a photo id makes onActivityResult
 * scroll the list to that photo. Tapping a story author opens their profile in
 * HeadlessFragmentStackActivity.
 */
package com.ixnoto.viewer.story

import analytics.StoryAnalytics
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import photodetail.InAppMessageHandler as FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import databinding.FragmentPhotoStoryDetailBinding
import decorations.SpacingItemDecoration
import helpers.ToggleHelper
import stories.LegacyStoryViewModel
import storydetail.PhotoStoryDetailAdapter
import storydetail.PhotoStoryDetailViewModel
import storydetail.PhotoStoryDetailViewModelFactory
import app.util.DensityUtils as DisplayUtils
import app.core.AppGlobals as Toaster

class QuasaTixDetailFragment : BaseViewBindingFragment<FragmentPhotoStoryDetailBinding>() {

    private lateinit var viewModel: PhotoStoryDetailViewModel
    private val legacyStoryViewModel: LegacyStoryViewModel by viewModels()
    private lateinit var quasaTixDetailAdapter: PhotoStoryDetailAdapter

    /**
     * Starts at -1, but onViewCreated overwrites it whenever arguments exist, and Bundle.getInt
     * returns 0 if the key is absent.
     */
    private var storyId = -1
    private var storySlug: String? = null
    private var viewSource: StoryAnalytics.ViewSource = StoryAnalytics.ViewSource.Other
    /**
     * Emptied by clearViewCache, which onDestroyView calls so that nothing held here outlives the
     * view.
     */
    private val viewCache = mutableMapOf<Any, Any>()

    companion object {

        val GALLERIES_DIALOG_TAG = "QuasaTixDetailFragment.GALLERIES_DIALOG"
        val KEY_STORY_ID = "QuasaTixDetailFragment.KEY_STORY_ID"
        val KEY_STORY_SLUG = "QuasaTixDetailFragment.KEY_STORY_SLUG"
        val KEY_VIEW_SOURCE = "QuasaTixDetailFragment.KEY_VIEW_SOURCE"

        // Callers build the Bundle themselves, using the KEY_ constants above.
        fun newInstance(args: Bundle) = QuasaTixDetailFragment().also { it.arguments = args }

        // A private extension in the companion, so it runs with the fragment as receiver and can
        // use its binding and getString. A story with a null createdBy hides both items, because
        // null == false is false. Only a creator who is not the current user shows them.
        private fun QuasaTixDetailFragment.updateMenu(story: Story) {
            binding.toolbar.menu.findItem(R.id.like).run {
                isVisible = story.createdBy?.isCurrentUser == false
                title = getString(if (story.liked) R.string.unlike else R.string.like)
            }

            binding.toolbar.menu.findItem(R.id.block).run {
                isVisible = story.createdBy?.isCurrentUser == false
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPhotoStoryDetailBinding.inflate(inflater, container, false)

    /**
     * Non-OK results are ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            66 -> {
                val photoId = FocusViewActivity.getPhotoId(data)
                // A photo id of -1 leaves the list where it is.
                if (photoId == -1) return

                // Scroll to the photo returned by the focus view
                // so that it is visible
                viewModel.storyLiveData.value?.photosInStory?.forEachIndexed { index, photo ->
                    if (photo.id == photoId) {
                        // Index 0 maps to position 1, and any other index adds 2, so the photo at
                        // index 3 scrolls to position 5. If several photos share the id, the last
                        // match sets the final scroll.
                        if (index == 0)
                            binding.recyclerView.scrollToPosition(index + 1)
                        else
                            binding.recyclerView.scrollToPosition(index + 2)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments are null, the fields keep their defaults: storyId -1, no slug and
        // ViewSource.Other.
        arguments?.run {
            storyId = getInt(KEY_STORY_ID)
            storySlug = getString(KEY_STORY_SLUG)

            // From API 33 the typed getSerializable is used. On older versions the untyped result
            // is cast, so a value of the wrong type becomes null and falls back to Other.
            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(KEY_VIEW_SOURCE, StoryAnalytics.ViewSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(KEY_VIEW_SOURCE) as? StoryAnalytics.ViewSource
            }
            viewSource = serializable ?: StoryAnalytics.ViewSource.Other
        }

        binding.toolbar.inflateMenu(R.menu.menu_story_detail_overflow)

        // Set up viewModel
        val viewModelFactory = PhotoStoryDetailViewModelFactory(
            this
        )
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(
                PhotoStoryDetailViewModel::class.java
            )
        // The observer uses quasaTixDetailAdapter, which is assigned further down. This works
        // because LiveData delivers values only once viewLifecycleOwner is started, and that
        // happens after onViewCreated returns.
        viewModel.storyLiveData.observe(viewLifecycleOwner) { updateMenu(it); quasaTixDetailAdapter.setStory(it) }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Every menu click is reported as handled, so like and block taps stop here.
        binding.toolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener true
        }

        // Set up recyclerview
        quasaTixDetailAdapter = PhotoStoryDetailAdapter(
            requireContext()
        ).apply {
            // The last argument is the request code that onActivityResult matches.
            setOnPhotoClickListener { view, index, photos ->
                FocusViewActivity.start(
                    requireActivity(),
                    view,
                    index,
                    null,
                    null,
                    true,
                    photos,
                    66
                )
            }

            setOnStoryClickListener { view, userId, userName ->
                HeadlessFragmentStackActivity.start(
                    requireActivity(),
                    ProfileFragment::class.java,
                    ProfileFragment.makeArgs(userId, userName),
                    view
                )
            }
        }
        // Set up recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val space = DisplayUtils.dp(16)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(space, true, space)
        )
        binding.recyclerView.adapter = quasaTixDetailAdapter
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * ToggleHelper callback that keeps the fragment and the user whose display name goes into the
     * success message.
     */
    private class BlockUserCallback
    constructor(
        private val fragment: QuasaTixDetailFragment,
        private val user: User
    ) : ToggleHelper.ToggleCallback {
        override fun onSuccess() {
            Toaster.show(
                0,
                fragment.getString(R.string.blocked_success, user.displayName)
            )

            // The finish step is skipped when the fragment is no longer attached, because
            // fragment.activity is then null.
            val activity: Activity? = fragment.activity

            if (activity != null) {
                activity.finish()
            }
        }

        override fun onFinished() {
        }

        override fun onError(message: String?) {
            var message = message
            // A null or empty error message is replaced with the generic block or unblock failure
            // text, so the toast is never blank.
            if (message == null || message.isEmpty()) {
                message = fragment.getString(R.string.block_or_unblock_fail)
            }

            Toaster.show(0, message)
        }
    }
}
