/*
 * Shows and edits the comments of one photo. The arguments carry the photo and optional feed and
 * carousel positions. onCreateView binds the views, builds a paged comments request and starts
 * loading it, and the list grows as the scroll helper asks for more pages. Posting, replying and
 * deleting go through RestManager, and each success updates the adapter and adds the change in
 * adapter item count to commentCountDelta. onPause writes the two newest comments and the adjusted
 * count back to the photo and the repository. onDestroyView releases the request, the
 * subscriptions and the mention adapter before unbinding the views.
 */
package com.ixnoto.viewer.shared.comments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.common.ToastUtils;
import app.base.common.messenger.MessengerClient;
import app.base.data.db.PhotoRepository;
import app.base.support.analytics.AnalyticsTracker;
import app.base.support.images.ImageLoader;

import b.h.r.x;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.utils.ChatBlockUtils;
import com.ixnoto.core.utils.DateUtils;
import com.ixnoto.core.utils.DisplayUtils;
import com.ixnoto.core.utils.KeyboardUtils;
import com.ixnoto.sdk.models.Comment;
import com.ixnoto.sdk.models.CommentResult;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.StatusResult;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.NotificationSettingRequest;
import com.ixnoto.sdk.rest.PagedRestListener;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestRequest;
import com.ixnoto.sdk.rest.RestRequestState;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.MentionTokenizer;
import com.ixnoto.ui.MultiAutoCompleteTextViewWithForcedDoneAction;
import com.ixnoto.ui.recyclerview.RecyclerViewScrollEvents;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.messenger.chat.ChatActivity;
import com.ixnoto.viewer.profile.ProfileFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CommentListFragment extends Fragment {

    private static final String TAG = CommentListFragment.class.getName();

    /**
     * Bundle keys are prefixed with the class name so they do not clash with other keys in the
     * same Bundle.
     */
    private static final String PHOTO_KEY = TAG + ".PHOTO";

    private static final String FEED_POSITION_KEY = TAG + ".FEED_POSITION";

    private static final String CAROUSEL_POSITION_KEY = TAG + ".CAROUSEL_POSITION";

    private static final String REST_BINDER_KEY = TAG + ".REST_BINDER";

    @BindView(R.id.snackbar_layout)
    CoordinatorLayout mSnackbarLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.comment_reply_to)
    TextView mReplyingToTextView;

    @BindView(R.id.comment_reply_cancel_button)
    ImageButton mReplyCancelButton;

    @BindView(R.id.textview_add_comment)
    MultiAutoCompleteTextViewWithForcedDoneAction mAddCommentEditText;

    @BindView(R.id.comment_user_avatar)
    CircleImageView mUserAvatar;

    @BindView(R.id.send_button)
    ImageButton mSendButton;

    private CommentsAdapter commentAdapter;

    private MentionAdapter mentionAdapter;

    private Unbinder butterKnifeUnbinder;

    private com.ixnoto.sdk.models.Photo photo;

    private int photoId;

    private int photoOwnerId;

    /**
     * -1 means the fragment was not opened from a feed position; trackCommentEvent uses this to
     * choose the analytics event.
     */
    private int feedPosition = -1;

    private int carouselPosition = -1;

    /**
     * Paged comments request. It is null before requestComments or a restore, and null again after
     * releaseRequests, which also stops onSaveInstanceState from saving it.
     */
    private RestRequest restBinder;

    private h.b.c0.b_2 compositeDisposable;

    private h.b.c0.c_2 commentSubscription;

    private RecyclerViewScrollEvents commentListHelper;

    private AppBarLayout appBarLayout;

    /**
     * The top-level comment that a new reply goes under; null means the next post is a top-level
     * comment.
     */
    private Comment replyingToComment;

    /**
     * Net change in adapter item count from posts and deletes since the last saveComments; for
     * example, two posts and one delete give +1.
     */
    private int commentCountDelta;

    private CommentRowView.CommentRowListener rowListener = new CommentRowView.CommentRowListener() {
        @Override
        public void onUserClick(CommentRowView view, Comment comment) {
            Bundle args = ProfileFragment.makeArgs(comment.getUserId().intValue());
            HeadlessFragmentStackActivity.startWithFragment(getContext(), ProfileFragment.class,
                    args);
        }

        @Override
        public void onReplyClick(CommentRowView view, Comment comment) {
            /*
            A reply to a reply goes to the parent comment. Keep the parent so it can be
            updated when the posted reply comes back.
             */
            if (comment.isReply()) {
                replyingToComment = commentAdapter.findCommentById(comment.getParentId());
            } else {
                replyingToComment = comment;
            }
            // Fills the box with the mention format of the author's username plus whatever was
            // already typed, then moves the cursor to the end.
            mAddCommentEditText.setText(getString(R.string.comment_with_mention,
                    comment.getUser().getUsername(),
                    mAddCommentEditText.getText()));
            mAddCommentEditText.setSelection(mAddCommentEditText.getText().length());
            mAddCommentEditText.requestFocus();

            mReplyingToTextView.setText(getString(R.string.replying_to,
                    comment.getUser().getUsername()));
            mReplyingToTextView.setVisibility(View.VISIBLE);

            mReplyCancelButton.setVisibility(View.VISIBLE);

            KeyboardUtils.setKeyboardVisibility(mAddCommentEditText, KeyboardUtils.Visibility.SHOW);
        }

        @Override
        public void onCommentLongClick(CommentRowView view, final Comment comment) {
            Integer currentUserId = com.ixnoto.sdk.models.User.getCurrentUser().getId();
            // Only the comment's author or the photo's owner gets the menu; for anyone else a long
            // press does nothing.
            if (comment.getUserId().equals(currentUserId) || currentUserId.equals(photoOwnerId)) {
                String[] items = {getString(R.string.delete_comment)};

                androidx.appcompat.app.d_2.a_2 alertBuilder = new androidx.appcompat.app.d_2
                    .a_2(getContext());
                alertBuilder.a(items, (dialog1, which) -> {
                    // Index 0 is the only item, the delete entry.
                    if (which == 0) {
                        confirmDelete(comment);
                    }
                });
                androidx.appcompat.app.d_2 dialog = alertBuilder.a();
                dialog.show();
            }
        }

        @Override
        public void onMentionClick(CommentRowView view, String userName) {
            Bundle args = ProfileFragment.makeArgs(userName);
            HeadlessFragmentStackActivity.startWithFragment(getContext(), ProfileFragment.class, args);
        }

        @Override
        public void onMessageClick(User user) {
            // Without a messenger connection, a snackbar reports the error and no chat opens.
            if (!MessengerClient.getInstance().isConnected()) {
                Snackbar snackbar = Snackbar.a(mSnackbarLayout, R.string.messenger_status_error, 0);
                snackbar.m();
                return;
            }
            // The user id is converted to a chat id to check the block list; a blocked user gets a
            // dialog instead of the chat screen.
            if (ChatBlockUtils.isBlocked(ChatUser.convertUserIdToJid(String.valueOf(user.getId())))) {
                ChatBlockUtils.createBlockedDialog(getContext()).show();
            } else {
                startActivity(ChatActivity.newIntent(getActivity(), ChatUser.convertFromUser(user)));
            }
        }
    };

    private PagedRestListener<Comment> commentsCallback = new PagedRestListener<Comment>() {
        @Override
        public void onResultsLoaded(List<Comment> pagedResults) {
            // The first page replaces the adapter contents and later pages append to them. Both
            // paths pass the comment authors to the mention suggestions.
            commentAdapter.setComments(pagedResults);
            mentionAdapter.addCommentUsers(pagedResults);
            commentListHelper.finishLoading();
        }

        @Override
        public void onMoreResultsLoaded(List<Comment> pagedResults) {
            commentAdapter.appendComments(pagedResults);
            mentionAdapter.addCommentUsers(pagedResults);
            commentListHelper.finishLoading();
        }

        @Override
        public void onError(Throwable throwable) {
            // finishLoading runs on success and on error alike, so each load ends the loading
            // state.
            commentListHelper.finishLoading();
        }
    };

    /**
     * Kept in a field so the same listener instance can be removed in onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = () -> updateAppBarElevation();

    public static Bundle makeArgs(Photo photo) {
        Bundle args = new Bundle();
        // The photo passes through o.c.h_2.a before it is stored, and onCreate reads it back
        // through the same helper.
        args.putParcelable(PHOTO_KEY, o.c.h_2.a(photo));
        return args;
    }

    public static Bundle makeArgs(Photo photo, int feedPosition, int carouselPosition) {
        Bundle args = new Bundle();
        // Only this overload stores the positions; with the other one, onCreate falls back to -1
        // for both.
        args.putInt(FEED_POSITION_KEY, feedPosition);
        args.putInt(CAROUSEL_POSITION_KEY, carouselPosition);
        args.putParcelable(PHOTO_KEY, o.c.h_2.a(photo));
        return args;
    }

    /**
     * Creates a new instance of the {@link CommentListFragment}.
     *
     * @param photo is the photo to display the comments from.
     * @return an instance of CommentListFragment.
     */
    public static CommentListFragment newInstance(Photo photo) {
        Bundle args = makeArgs(photo);
        return newInstance(args);
    }

    /**
     * Creates a new instance of the {@link CommentListFragment}.
     *
     * @param args to pass to the fragment.
     * @return an instance of CommentListFragment.
     */
    public static CommentListFragment newInstance(Bundle args) {
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // photoId and photoOwnerId are copied from the photo so that later requests and the
            // delete permission check can use them directly.
            photo = (com.ixnoto.sdk.models.Photo) o.c.h_2.a(args.getParcelable(PHOTO_KEY));
            feedPosition = args.getInt(FEED_POSITION_KEY, -1);
            carouselPosition = args.getInt(CAROUSEL_POSITION_KEY, -1);
            photoId = photo.getId();
            photoOwnerId = photo.getUserId();
        }

        compositeDisposable = new h.b.c0.b_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_list, container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);

        // The first title uses the photo's stored count; after an edit, updateTitle uses the
        // adapter item count instead.
        int numberOfComments = photo.getCommentAndReplyCount();
        String title = getContext().getResources()
                .getQuantityString(R.plurals.comments_count,
                        numberOfComments,
                        numberOfComments);
        getActivity().setTitle(title);

        // The third argument reverses the layout, so adapter position 0 is laid out at the bottom
        // edge.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentsAdapter(rowListener);
        mRecyclerView.setAdapter(commentAdapter);

        mentionAdapter = new MentionAdapter(getContext());
        mentionAdapter.addUser(photo.getUser());
        mAddCommentEditText.setAdapter(mentionAdapter);
        mAddCommentEditText.setThreshold(1);  // show mention suggestions from the first typed character
        mAddCommentEditText.setTokenizer(new MentionTokenizer());
        mAddCommentEditText.setOnKeyListener((v, keyCode, event) -> onCommentKey(v, keyCode, event));
        mAddCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is enabled for any non-empty text, including whitespace only, which
                // postComment then ignores after trimming.
                if (TextUtils.isEmpty(editable.toString())) {
                    mSendButton.setEnabled(false);
                } else {
                    mSendButton.setEnabled(true);
                }
            }
        });

        mAddCommentEditText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_edittext_normal));
        mSendButton.setEnabled(false);
        mSendButton.setOnClickListener(v -> onSendClick(v));

        // After recreation, the saved request state is rebuilt and reattached to the callback
        // instead of starting a fresh request.
        if (savedInstanceState != null) {
            // restore the saved comments request, if any
            RestRequestState binder = (RestRequestState)
                    savedInstanceState
                    .getSerializable(REST_BINDER_KEY);
            if (binder != null) {
                restBinder = RestRequest.restore(binder);
                restBinder.setListener(commentsCallback);
            }
        }

        // A fresh request is built only when nothing was restored; either way restBinder is set
        // before subscribeToComments uses it.
        if (restBinder == null) {
            requestComments();
        }

        ImageLoader.getInstance()
         .loadImage(com.ixnoto.sdk.models.User.getCurrentUser().getAvatarUrl(),
                 mUserAvatar, R.drawable.ic_default_avatar);

        subscribeToComments();

        setupAppBar();

        return rootView;
    }

    private void requestComments() {
        // Builds the paged request for the photo's nested comments sorted by created_at, with the
        // page number sent as "page". The request is only built here; subscribeToComments connects
        // and loads it.
        RestRequest.RestRequestBuilder commentsRequestBuilder = RestRequest.builder();
        commentsRequestBuilder.url("/photo/comments");
        commentsRequestBuilder.listener(commentsCallback);
        commentsRequestBuilder.paginated(true);
        commentsRequestBuilder.pageParam("page");
        commentsRequestBuilder.params(new NotificationSettingRequest("photo_id", photoId, "nested", "true", "sort", "created_at"));
        commentsRequestBuilder.pageParam("page");
        restBinder = commentsRequestBuilder.build();
    }

    private void setupAppBar() {
        // The app bar is looked up and the scroll listener added only inside a
        // FragmentStackActivity; elsewhere appBarLayout stays null.
        if (getActivity() instanceof FragmentStackActivity) {
            appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.app_bar_layout);
            x.b(appBarLayout, 0);
            mRecyclerView.getViewTreeObserver()
                    .addOnScrollChangedListener(scrollListener);
        }
    }

    private void subscribeToComments() {
        // The helper is attached before load because every comments callback calls finishLoading
        // on it; each load-more event asks for the next page.
        commentListHelper = RecyclerViewScrollEvents.attach(mRecyclerView);
        commentSubscription = commentListHelper.observeLoadMore()
                .subscribe(this::loadNextPage);

        // Runs for fresh and restored requests alike.
        restBinder.connect();
        restBinder.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releasing runs before unbind, because unbinding clears the bound views, including
        // mRecyclerView, which the next line uses.
        releaseRequests();

        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);

        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause so the photo's cached comments and count reflect the edits made
        // here.
        saveComments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // cache the rest binder so we can pick up where we left off
        if (restBinder != null) {
            outState.putSerializable(REST_BINDER_KEY, restBinder.getState());
        }
    }

    @OnClick(R.id.comment_reply_cancel_button)
    public void reset() {
        replyingToComment = null;
        mAddCommentEditText.setText("");
        mAddCommentEditText.setHint(getResources().getString(R.string.add_comment));
        mReplyCancelButton.setVisibility(View.GONE);
        mReplyingToTextView.setVisibility(View.GONE);

        updateTitle();
    }

    public void onSendClick(View view) {
        postComment();
    }

    public boolean onCommentKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter posts and is consumed; every other key is passed on to normal
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                postComment();
                return true;
            }
        }

        return false;
    }

    private void postComment() {
        // The text is trimmed, so whitespace-only input posts nothing and sends no analytics
        // event.
        String text = mAddCommentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        trackCommentEvent();
        NotificationSettingRequest params = new NotificationSettingRequest("body", text);
        // The reply target is captured now, so a reset or another reply tap before the response
        // arrives does not change which parent receives the reply.
        final Comment parentComment = replyingToComment;
        if (parentComment != null) {
            compositeDisposable
                    .b(RestManager.getInstance()
                            .replyToComment(parentComment.getId(), params)
                            .subscribeOn(h.b.l0.b_2.b())
                            .observeOn(h.b.b0.b.a_2.a())
                            .subscribe(
                                    result -> onCommentPosted(parentComment, result),
                                    CommentListFragment::onNetworkError));
        } else {
            compositeDisposable
                    .b(RestManager.getInstance()
                            .addComment(photoId, params)
                            .subscribeOn(h.b.l0.b_2.b())
                            .observeOn(h.b.b0.b.a_2.a())
                            .subscribe(this::onCommentPosted, CommentListFragment::onNetworkError));
        }
    }

    private void trackCommentEvent() {
        if (feedPosition != -1) {
            // When opened from a feed, the event reports the feed and carousel positions;
            // otherwise it reports the photo id.
            AnalyticsTracker.trackFeedEvent("Photo Action - Comment", feedPosition, carouselPosition);
        } else {
            AnalyticsTracker.trackPhotoEvent("Photoview - Comment",
                    photo.getId());
        }
    }

    /**
     * The load-more index is not used.
     */
    private void loadNextPage(Integer index) throws Exception {
        restBinder.loadNextPage();
    }

    private void deleteComment(final Comment comment) {
        // The row is removed only when onCommentDeleted runs on success; a failure shows the
        // network error toast.
        compositeDisposable
                .b(RestManager.getInstance()
                        .deleteComment(comment.getId())
                        .subscribeOn(h.b.l0.b_2.b())
                        .observeOn(h.b.b0.b.a_2.a())
                        .subscribe(result -> onCommentDeleted(comment, result), CommentListFragment::onNetworkError));

    }

    private void confirmDelete(Comment comment) {
        androidx.appcompat.app.d_2.a_2 builder = new
                androidx.appcompat.app.d_2.a_2(getActivity());
        builder.b(R.string.delete_comment);
        builder.a(R.string.comment_delete_confirmation);
        // Confirming leads to deleteComment through onDeleteConfirmed; cancelling does nothing.
        builder.c(R.string.confirm, (dialog, which) ->
            onDeleteConfirmed(comment, dialog, which));
        builder.a(R.string.cancel, (dialog, which) -> { });
        androidx.appcompat.app.d_2 dialog = builder.a();
        dialog.show();
    }

    public void onCommentPosted(CommentResult result) throws Exception {
        // The delta is the change in item count; for example, 5 rows before and 6 after adds 1.
        int countBefore = commentAdapter.getItemCount();
        commentAdapter.addComment(result.getComment());
        commentCountDelta += commentAdapter.getItemCount() - countBefore;

        reset();
        // Only top-level posts call scrollToTop; the reply path skips it.
        scrollToTop();
    }

    private void scrollToTop() {
        mRecyclerView.getLayoutManager().k(0);
    }

    public void onCommentPosted(Comment comment, CommentResult result) throws Exception {
        int countBefore = commentAdapter.getItemCount();
        // The reply is placed under the parent comment captured when the post was sent.
        commentAdapter.addReply(comment, result.getComment());
        commentCountDelta += commentAdapter.getItemCount() - countBefore;

        reset();
    }

    static void onNetworkError(Throwable throwable) throws Exception {
        // Static so it can serve as the method reference for every request's error path; it only
        // shows a toast.
        ToastUtils.show(R.string.network_error, 1);
    }

    public void onDeleteConfirmed(Comment comment, DialogInterface dialog, int which) {
        deleteComment(comment);
    }

    public void onCommentDeleted(Comment comment, StatusResult result) throws Exception {
        int countBefore = commentAdapter.getItemCount();
        // A removal that takes 6 rows down to 5 adds -1 to the delta.
        commentAdapter.removeComment(comment);
        commentCountDelta += commentAdapter.getItemCount() - countBefore;

        updateTitle();
    }

    private void updateTitle() {
        // Counts adapter items, which may differ from the photo's stored count used for the first
        // title.
        int commentCount = commentAdapter.getItemCount();
        String title = getContext().getResources()
                .getQuantityString(R.plurals.comments_count,
                        commentCount,
                        commentAdapter.getItemCount());
        getActivity().setTitle(title);
    }

    private void releaseRequests() {
        // Releases in order: the request, the load-more subscription, compositeDisposable (which
        // received the post, reply and delete subscriptions), then the mention adapter. restBinder
        // is nulled last, so a later onSaveInstanceState saves nothing.
        restBinder.release();
        RestManager.unsubscribe(commentSubscription);
        compositeDisposable.a();
        mentionAdapter.release();
        restBinder = null;
    }

    private void saveComments() {
        // Only the two newest comments are stored on the photo. The count saved is the photo's
        // count adjusted by the comments added or removed here.
        List<Comment> commentsToCache = commentAdapter.getComments();
        List<Comment> commentsList = lastComments(commentsToCache);
        photo.setComments(commentsList);
        // For example, a stored count of 10 with two posts and one delete here saves 11. Resetting
        // the delta stops the next pause from adding it again.
        photo.setCommentAndReplyCount(photo.getCommentAndReplyCount() + commentCountDelta);
        commentCountDelta = 0;

        // Update DB
        PhotoRepository.getInstance().update(photo);
    }

    public List<Comment> lastComments(List<Comment> comments) {
        // Sorting a copy leaves the list passed in unchanged.
        List<Comment> commentsToCache = new ArrayList<>(comments);
        Collections.sort(commentsToCache, (comment1, comment2) -> {
            Date date1 = DateUtils.parseDate(comment1.getCreatedAt(), 0);
            Date date2 = DateUtils.parseDate(comment2.getCreatedAt(), 0);
            // If either date fails to parse, the pair compares equal; otherwise older dates sort
            // first.
            if (date1 != null && date2 != null) {
                return date1.compareTo(date2);
            }
            return 0;
        });
        // Keeps the last two, which are the newest: 5 comments start at index 3, 1 comment clamps
        // -1 to 0, and an empty list gives an empty sublist.
        int lastCommentsStartIndex = commentsToCache.size() - 2;
        lastCommentsStartIndex = Math.max(lastCommentsStartIndex, 0);
        return commentsToCache.subList(lastCommentsStartIndex, commentsToCache.size());
    }

    /**
     * Updates the elevation of the app bar based on if the recycler view can scroll vertically.
     */
    public void updateAppBarElevation() {
        // 2dp while the list can still scroll up and 0 at its top edge, converted to pixels for
        // the current display.
        final float dpi = mRecyclerView.canScrollVertically(-1) ? 2F : 0F;

        x.b(appBarLayout, DisplayUtils.dpToPx(dpi, getContext()));
    }
}
