/*
 * Shows a photo's comments with a mention-aware input for posting comments and replies. The
 * companion builds argument bundles that hold either a Photo or only its id, plus toolbar
 * visibility and width scale. onViewCreated reads these back, registers the current-user observer
 * in the FeedStore, sets up the adapter, input and endless scroll, and subscribes to the view
 * model's LiveData. A new scroll page and each requestParams change both call commentsFromAPI, and
 * each list it delivers replaces the adapter's content. onDestroyView undoes the store
 * registration and subscriptions, and onPause writes the shown comments back to the cached photo.
 */
package com.ixnoto.viewer.comments

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.gallery.detail.PhotoUserBinder
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestUtils
import app.comment.ui.CommentActionHandler
import app.comment.ui.CommentAdapter
import app.comment.ui.CommentListCallback
import androidx.lifecycle.Observer
import app.comment.ui.CommentListClickListener
import app.comment.ui.PhotoCommentsViewModel
import app.comment.ui.UserListAdapter
import app.binding.SearchEmptyStateBinding
import decorations.SpacingItemDecoration as SpacingDecoration
import androidx.appcompat.app.AlertDialog as DialogHolder
import app.dispatch4.CallbackDispatcher
import app.banner.EmptyStateConfig
import app.banner.EmptyStateConfig.Builder as EmptyStateConfigBuilder
import app.quasatix.KeyActionListener
import common.InsetsListener
import app.feed.images.FunctionObserver
import reactive.RxDisposable
import com.ixnoto.utils.rx.EndlessScrollEmitter.Companion as ScrollUtils
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.view.text.MentionTokenizer
import app.util.dpToPx
import com.ixnoto.utils.rx.EndlessScrollEmitter
import com.ixnoto.utils.rx.MultiTextWatcher
import androidx.core.view.ViewCompat as ViewInsetsHelper
import java.util.ArrayList
import java.util.Collections

class CommentListFragment : BaseViewBindingFragment<SearchEmptyStateBinding>() {

    companion object {
        /** khomefeed: the older home feed's comments of [photo] (the positions are where the list starts). */
        fun newArgs(photo: Photo, scrollToTop: Int, scrollToLiked: Int): Bundle = buildArgs(photo, scrollToTop, scrollToLiked)


        /**
         * These are the argument keys that onViewCreated reads back. A bundle from either makeArgs
         * holds barVisibleKey and widthScaleKey, plus either photoKey or photoIdKey.
         */
        const val barVisibleKey = "CommentListFragment.BAR_VISIBLE"

        const val widthScaleKey = "CommentListFragment.WIDTH_SCALE"

        const val photoKey = "CommentListFragment.PHOTO"

        const val photoIdKey = "CommentListFragment.PHOTO_ID"

        @JvmStatic
        fun makeArgs(photo: Photo, barVisible: Boolean, widthScale: Float): Bundle {
            return Bundle().apply {
                putParcelable(photoKey, photo)
                putBoolean(barVisibleKey, barVisible)
                putFloat(widthScaleKey, widthScale)
            }
        }

        /**
         * kactivity: the comments of [photo] opened from a feed card (its toolbar shown, full width); the card's
         * photo and comment positions play no part in the list.
         */
        @JvmStatic
        fun buildArgs(photo: Photo, photoPosition: Int, commentPosition: Int): Bundle = makeArgs(photo, true, 1f)

        @JvmStatic
        fun newInstance(arguments: Bundle?): CommentListFragment {
            val commentListFragment = CommentListFragment()
            commentListFragment.arguments = arguments
            return commentListFragment
        }

        /** feedv2d: the comments of the older SDK's [photo], opened from a feedv2 card (by its id). */
        @JvmStatic
        fun buildArgs(photo: com.ixnoto.sdk.models.Photo, photoPosition: Int, commentPosition: Int): Bundle =
            makeArgs(photo.id!!, true, 1f)

        @JvmStatic
        fun makeArgs(photoId: Int, barVisible: Boolean, widthScale: Float): Bundle {
            return Bundle().apply {
                putInt(photoIdKey, photoId)
                putBoolean(barVisibleKey, barVisible)
                putFloat(widthScaleKey, widthScale)
            }
        }
    }

    /**
     * Set from photoKey, then replaced in onPause by a copy that holds the current comments.
     */
    var photo: Photo? = null

    var photoId: Int? = null

    /**
     * When non-null, submitComment sends a reply to this comment instead of a new one; resetInput
     * clears it.
     */
    var parentComment: Comment? = null

    lateinit var commentsAdapter: CommentAdapter

    lateinit var autoCompleteAdapter: UserListAdapter

    /**
     * Holds the last confirmation dialog shown, so that onDestroyView can dismiss it.
     */
    private var dialog: DialogHolder? = null

    private lateinit var scrollTracker: EndlessScrollEmitter

    /**
     * Page subscription on scrollTracker, released in onDestroyView.
     */
    private var subscription: RxDisposable? = null

    var barVisible = true

    var widthScale = 1F

    /**
     * Rendered into emptyState, which the item list receives as its empty-state view.
     */
    private val listDecoration: EmptyStateConfig =
        EmptyStateConfigBuilder().apply {
            titleRes = 2131952320
            iconRes = 2131231288
        }.build()

    /**
     * The factory receives this fragment's argument bundle.
     */
    val viewModel: PhotoCommentsViewModel by viewModels(
        factoryProducer = { PhotoCommentsViewModel.Factory(arguments) }
    )

    // Registered in the store for updates of the current user while the view exists.
    private val commentsObserver = PhotoUserBinder(14, this)

    private val commentActionListener = CommentActionHandler(this)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchEmptyStateBinding {
        return SearchEmptyStateBinding.inflate(inflater, container)
    }

    /**
     * Only the positive button deletes the comment; the negative one just dismisses. The shown
     * dialog is kept in dialog.
     */
    fun confirmDeleteComment(comment: Comment) {
        val builder = AlertDialogBuilder(requireActivity(), 0)
        builder.setTitle(2131952008)
        builder.setMessage(2131951917)
        builder.setPositiveButton(2131951956) { _, _ -> viewModel.deleteComment(comment) }
        builder.setNegativeButton(2131951784) { dialogInterface, _ -> dialogInterface.dismiss() }
        dialog = builder.show()
    }

    /**
     * Follows the same flow as confirmDeleteComment, but ends in reportComment.
     */
    fun confirmReportComment(comment: Comment) {
        val builder = AlertDialogBuilder(requireActivity(), 0)
        builder.setTitle(2131953088)
        builder.setMessage(2131953103)
        builder.setPositiveButton(2131953087) { _, _ -> viewModel.reportComment(comment) }
        builder.setNegativeButton(2131951784) { dialogInterface, _ -> dialogInterface.dismiss() }
        dialog = builder.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewInsetsHelper.setOnApplyWindowInsetsListener(
            binding.contentLayout,
            InsetsListener(19)
        )
        // getBoolean and getFloat return false and 0 for a missing key, so the defaults true and 1
        // apply only when arguments is null.
        barVisible = arguments?.getBoolean(barVisibleKey) ?: true
        widthScale = arguments?.getFloat(widthScaleKey) ?: 1f
        photo = arguments?.getParcelable(photoKey)
        val currentPhoto = photo
        // The elvis binds to the argument lookup. A passed photo supplies its id; otherwise
        // photoIdKey is read, giving 0 if absent. Only a null bundle returns here, before any view
        // setup.
        photoId = if (currentPhoto != null) currentPhoto.id else arguments?.getInt(photoIdKey) ?: return
        val feedStore = FeedStore.getInstance()
        // An uncached current user is first stored in the cache. commentsObserver is then
        // registered for that user's cursor. When addListener returns true, the observer alone is
        // sent the cached or stored user with 1, while removal in onDestroyView passes 2.
        val user = User.getCurrentUser()
        if (user != null) {
            val itemCursor = ItemCursor(user)
            val cachedUser = feedStore.itemCache.get(itemCursor) as Identifiable?
            val itemToSend =
                if (cachedUser == null) {
                    feedStore.updateItem(user, false)
                    user
                } else {
                    cachedUser
                }
            val commentsObserver = commentsObserver
            val shouldDispatchToCurrentListener =
                feedStore.addListener(commentsObserver, itemCursor)
            if (shouldDispatchToCurrentListener) {
                val listeners = Collections.singletonList(commentsObserver)
                FeedStore.dispatchToListeners(listeners, itemToSend, 1)
            }
        }
        binding.emptyState.renderEmptyState(listDecoration)

        // Comment actions go to commentActionListener, and spam callbacks come back to this
        // fragment.
        commentsAdapter =
            CommentAdapter().apply {
                commentListener = commentActionListener
                spamListener = CallbackDispatcher(4, this@CommentListFragment)
            }
        binding.itemList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = commentsAdapter
            setEmptyStateView(binding.emptyState)
            val horizontalSpace = dpToPx(24)
            val topSpace = dpToPx(24)
            val bottomSpace = dpToPx(12)
            val decoration = SpacingDecoration(horizontalSpace, topSpace, bottomSpace, true)
            addItemDecoration(decoration)
        }
        autoCompleteAdapter =
            UserListAdapter(requireContext()).apply {
                // Adds the photo's author to the mention suggestions from the start.
                photo?.user?.let { uniqueUsers.add(it) }
            }
        binding.searchInput.apply {
            setAdapter(autoCompleteAdapter)
            // Suggestions appear after one typed character, within the token that MentionTokenizer
            // marks out.
            threshold = 1
            setTokenizer(MentionTokenizer())
            // Key presses and text changes are routed back to this fragment.
            setOnKeyListener(KeyActionListener(this@CommentListFragment, 1))
            addTextChangedListener(MultiTextWatcher(5, this@CommentListFragment))
        }
        binding.backImage.setOnClickListener(CommentListClickListener(this, 0))
        binding.closeImage.setOnClickListener(CommentListClickListener(this, 1))
        // Each page event from the list's endless scroll asks the view model for more comments.
        // scrollTracker is set only here, so reading scrollListener before this point throws.
        scrollTracker = ScrollUtils.create(binding.itemList)
        subscription =
            scrollTracker.pageSubject.subscribe { viewModel.commentsFromAPI() }
        // A true response state resets the input and the reply target; false or null leave them
        // unchanged.
        viewModel.responseState.observe(viewLifecycleOwner, FunctionObserver(12) { state ->
            if (state == true) {
                resetInput()
            }
        })
        viewModel.commentsRequest.observe(viewLifecycleOwner, FunctionObserver(12) { comments ->
            commentsAdapter.setComments(comments)
        })
        // Each new set of request parameters starts a load.
        viewModel.requestParams.observe(viewLifecycleOwner, FunctionObserver(12) {
            viewModel.commentsFromAPI()
        })
        // The photo looked up for a screen opened by its id (the author joins the mention
        // suggestions), and each change of the list (a posted comment clears the input, one held
        // for a captcha asks for it, a deleted or reported one is confirmed).
        viewModel.photoDetails.observe(viewLifecycleOwner, Observer(CommentListCallback(this, 1)::invoke))
        val listChanges = CommentListCallback(this, 3)
        viewModel.requestParams.observe(viewLifecycleOwner, FunctionObserver(12) { change -> change?.let(listChanges) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the registration in onViewCreated. The current user is looked up again to build
        // the cursor, and the user is dispatched with 2 when removeListener returns true.
        val feedStore = FeedStore.getInstance()
        val user = User.getCurrentUser()
        if (user != null) {
            val itemCursor = ItemCursor(user)
            val commentsObserver = commentsObserver
            val shouldDispatchToListener = feedStore.removeListener(
                commentsObserver,
                itemCursor
            )
            if (shouldDispatchToListener) {
                val listenersToBeSent = Collections.singletonList(commentsObserver)
                FeedStore.dispatchToListeners(listenersToBeSent, user, 2)
            }
        }
        // The page subscription, the adapter's disposables (if setup got that far) and any open
        // dialog are released along with the view.
        RestUtils.dispose(subscription)
        if (::autoCompleteAdapter.isInitialized) autoCompleteAdapter.disposables.dispose()
        dialog?.dismiss()
        dialog = null
    }

    override fun onPause() {
        super.onPause()
        // Skipped when setup never reached the adapter, for example when the argument bundle was
        // null.
        if (!::commentsAdapter.isInitialized) return
        // Writes the sorted comments, without spam, back to the cached photo.
        val comments =
            ArrayList(commentsAdapter.comments)
                .apply {
                    sortWith(compareBy { it.createdAt })
                }
                .filterNot { it.message == "SPAM_COMMENT_TEXT" }
        // The count adds each kept comment's replies: three comments with 0, 2 and 1 replies give
        // 3 + 3 = 6. Comments are sorted by ascending createdAt. Nothing is written when photo is
        // null.
        this.photo =
            photo
                ?.withComments(comments)
                ?.let { it.withCommentAndReplyCount(comments.size + comments.sumOf { reply -> reply.replyCount }) }

        this.photo?.let { FeedStore.getInstance().updateItem(it, false) }
    }

    /** Posts the typed text, as a reply when a parent comment is selected. */
    fun submitComment() {
        // Characters up to and including space are trimmed from both ends; if nothing is left,
        // nothing is posted.
        val commentTextContent = binding.searchInput.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(commentTextContent)) {
            return
        }
        val comment = parentComment
        if (comment != null) {
            viewModel.replyToComment(comment, commentTextContent)
        } else {
            viewModel.postComment(commentTextContent)
        }
    }

    /** [resetInput] under the name that the captcha actions call. */
    fun clearReplyState() = resetInput()

    /**
     * Clears the reply target and the text, hides the back and close images, and restores the
     * default hint.
     */
    fun resetInput() {
        parentComment = null
        binding.searchInput.setText("")
        binding.backImage.visibility = View.GONE
        binding.closeImage.visibility = View.GONE
        binding.searchInput.hint = resources.getString(2131951688)
    }

    /** The endless scroll of the list, which CommentListCallback frees for the next page. */
    val scrollListener: EndlessScrollEmitter
        get() = scrollTracker
}
