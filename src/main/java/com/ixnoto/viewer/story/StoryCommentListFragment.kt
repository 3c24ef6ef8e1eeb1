/*
 * Hosts a story's comment thread: onViewCreated reads the story key from the arguments, wires the
 * list, the mention-aware input and the buttons, and subscribes to the view model's LiveData and
 * the endless-scroll page stream, each delivered to a StoryCommentHandler. submitComment picks
 * reply or new comment from parentComment, and clearReplyState resets that choice. onDestroyView
 * undoes the feed listener and the disposables that onViewCreated sets up, so the two must stay
 * paired.
 */
package com.ixnoto.viewer.story

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.ui.CommentAdapter
import app.comment.ui.UserListAdapter
import app.core.ObserverCallback
import app.diskcache.FeedStore
import app.gallery.detail.PhotoUserBinder
import app.quasatix.CommentDialogListener
import app.quasatix.CommentInteractionListener
import app.quasatix.KeyActionListener
import app.quasatix.StoryCommentClickListener
import app.quasatix.StoryCommentHandler
import app.quasatix.StoryCommentViewModelFactory
import app.quasatix.StoryCommentsViewModel
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.view.text.MentionTokenizer
import com.ixnoto.utils.rx.EndlessScrollEmitter
import com.ixnoto.utils.rx.MultiTextWatcher
import bindings.StoryCommentsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Collections

/**
 * The comments of a story, opened by its slug ([ARG_STORY_SLUG]) or its id ([ARG_STORY_ID]): the
 * list pages through the story's comments, the input posts a comment, or a reply once a comment's
 * reply action picked its parent.
 */
class StoryCommentListFragment : BaseViewBindingFragment<StoryCommentsBinding>() {

    companion object {
        const val ARG_STORY_ID = "StoryCommentListFragment.STORY_ID"

        const val ARG_STORY_SLUG = "StoryCommentListFragment.STORY_SLUG"
    }

    var storySlug: String? = null

    var storyId: Int? = null

    /** The comment that the next post replies to (null: a new comment). */
    var parentComment: Comment? = null

    lateinit var commentsAdapter: CommentAdapter

    lateinit var autoCompleteAdapter: UserListAdapter

    lateinit var scrollListener: EndlessScrollEmitter

    private var subscription: Disposable? = null

    /**
     * The lazy delegate calls the factory on first access, so storySlug and storyId must be set
     * beforehand; onViewCreated assigns them before its first viewModel use in the observe calls.
     */
    val viewModel: StoryCommentsViewModel by viewModels(
        factoryProducer = { StoryCommentViewModelFactory(storySlug, storyId) }
    )

    // Keeps the signed-in user's avatar in the input bar current while the view exists.
    private val userObserver = PhotoUserBinder(11, this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StoryCommentsBinding =
        StoryCommentsBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storySlug = arguments?.getString(ARG_STORY_SLUG)
        // With arguments present, getInt with default -1 never gives null, so a slug-only open
        // still passes -1 as the id; storyId is null only without arguments.
        storyId = arguments?.getInt(ARG_STORY_ID, -1)
        User.getCurrentUser()?.let { user ->
            val feedStore = FeedStore.getInstance()
            val cursor = ItemCursor(user)
            // Only when addListener returns true is the current user pushed to the observer at
            // once through dispatchToListeners.
            if (feedStore.addListener(userObserver, cursor)) {
                FeedStore.dispatchToListeners(Collections.singletonList(userObserver), user, 1)
            }
        }
        commentsAdapter = CommentAdapter().apply {
            commentListener = CommentInteractionListener(this@StoryCommentListFragment)
        }
        binding.commentsList.layoutManager = LinearLayoutManager(context)
        binding.commentsList.adapter = commentsAdapter
        autoCompleteAdapter = UserListAdapter(requireContext())
        binding.commentInput.apply {
            setAdapter(autoCompleteAdapter)
            // User suggestions start after the first typed character.
            threshold = 1
            setTokenizer(MentionTokenizer())
            setOnKeyListener(KeyActionListener(this@StoryCommentListFragment, 0))
            addTextChangedListener(MultiTextWatcher(MultiTextWatcher.TYPE_STORY_COMMENT_LIST, this@StoryCommentListFragment))
        }
        // Both buttons use the same listener class, told apart only by the 0 or 1 passed with the
        // fragment.
        binding.clearImageView.setOnClickListener(StoryCommentClickListener(this, 0))
        binding.sendImageView.setOnClickListener(StoryCommentClickListener(this, 1))
        scrollListener = EndlessScrollEmitter.create(binding.commentsList)
        // Each page signal of the endless scroll loads the next page of comments.
        subscription = scrollListener.pageSubject.subscribe(StoryCommentHandler(this, 3)::invoke)
        // Each emission builds a fresh handler, and null values are dropped first; observing on
        // viewLifecycleOwner ends delivery with the view, not the fragment.
        viewModel.storyHolder.observe(viewLifecycleOwner) { story -> story?.let { StoryCommentHandler(this, 0)(it) } }
        viewModel.commentsSource.observe(viewLifecycleOwner) { page -> page?.let { StoryCommentHandler(this, 1)(it) } }
        viewModel.commentEvents.observe(viewLifecycleOwner) { event -> event?.let { StoryCommentHandler(this, 2)(it) } }
        viewModel.messageEvents.observeSafely(viewLifecycleOwner, object : ObserverCallback {
            override fun onSnackbar(snackbarData: SnackbarMessage) {
                Snackbars.makeFromMessage(binding.snackbarLayout, snackbarData, -1).show()
            }
        })
    }

    override fun onDestroyView() {
        User.getCurrentUser()?.let { user ->
            FeedStore.getInstance().removeListener(userObserver, ItemCursor(user))
        }
        // Disposing here stops page signals from reaching a handler once the view is gone.
        RestUtils.dispose(subscription)
        autoCompleteAdapter.disposables.dispose()
        super.onDestroyView()
    }

    /** Posts the typed text, as a reply when a parent comment is picked. */
    fun submitComment() {
        // Trimming every character at or below a space also drops control characters, so input of
        // only spaces or newlines posts nothing.
        val content = binding.commentInput.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            return
        }
        // The local copy lets the null check and the reply see one value, since a mutable property
        // does not smart-cast.
        val parent = parentComment
        if (parent != null) {
            viewModel.replyToComment(parent, content)
        } else {
            viewModel.postComment(content)
        }
    }

    /** Returns the input to a new comment: no reply parent, no text, the default hint. */
    fun clearReplyState() {
        parentComment = null
        binding.commentInput.setText("")
        binding.commentInput.hint = resources.getString(R.string.add_comment_hint)
    }

    fun confirmDeleteComment(comment: Comment) {
        // requireActivity throws when the fragment is detached; the delete button goes to a
        // CommentDialogListener holding the comment, while cancel only dismisses.
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.delete_comment_title)
            .setMessage(R.string.delete_comment_message)
            .setPositiveButton(R.string.delete, CommentDialogListener(this, comment, 0))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun confirmReportComment(comment: Comment) {
        // Built like the delete dialog; the listener gets 1 instead of 0, which is how the one
        // class tells report from delete.
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.report_comment_title)
            .setMessage(R.string.report_comment_message)
            .setPositiveButton(R.string.report, CommentDialogListener(this, comment, 1))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
