/*
 * Shows the messenger inbox: a list of chat partners with their latest message, a button for
 * starting a chat, and connection-status snackbars. onCreateView binds the views and onViewCreated
 * builds the adapter and listeners. onActivityCreated runs after these and subscribes to
 * InboxViewModel's chat list and connection status, to ChatConnectionManager's user JID set and to
 * a 60-second timer. The chat observer feeds the adapter and the empty state, and the status
 * observer drives the snackbar and the button's enabled state. Every adapter change re-sends the
 * current JID set, and onDestroyView undoes the bindings and registrations.
 */
package com.ixnoto.viewer.messenger.inbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.database.entities.ChatUserWithLatestMessage;
import com.ixnoto.ui.PxSwipeToRefreshLayout;
import com.ixnoto.ui.SnackbarLayoutBehavior;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.MainActivity;
import com.ixnoto.viewer.messenger.ChatUserItemView;
import com.ixnoto.viewer.messenger.chat.ChatActivity;
import com.ixnoto.viewer.messenger.startchat.StartChatActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import androidx.lifecycle.ViewModelProvider;
import com.ixnoto.core.utils.ChatUtils;

import app.px.core.AppContext;
import app.px.core.messenger.ChatConnectionManager;
import app.common.analytics.tracking.ViewsTracker;
import app.px.data.resource.Resource2;
import com.ixnoto.ui.BaseFragment;
import app.px.viewer.scroll.ScrollOffsetTracker;
import app.px.viewer.messenger.inbox.InboxAdapter;
import app.px.viewer.messenger.inbox.InboxViewModel;

import java.util.List;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;

import org.parceler.Parcels;

public class InboxFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.inbox_recycler_view) public EmptyStateRecyclerView mInboxRecyclerView;

    @BindView(R.id.inbox_empty_state) public EmptyStateView mEmptyStateView;

    @BindView(R.id.swipe_refresh_layout) public PxSwipeToRefreshLayout mSwipeToRefreshLayout;

    @BindView(R.id.snackbar_layout) public CoordinatorLayout mSnackbarLayout;

    @BindView(R.id.new_chat_fab) public FloatingActionButton mNewChatFab;

    public Unbinder unbinder;

    public Snackbar snackbar;

    /**
     * The last app bar collapse distance passed to ScrollOffsetTracker, used to compute the next
     * delta.
     */
    public int scrollOffset;

    /**
     * Assigned in onActivityCreated, so it is null before then. reloadChats checks for that.
     */
    public InboxViewModel viewModel;

    public InboxAdapter adapter;

    /**
     * Empty state after a successful load with no chats. chatUsersObserver applies it on status
     * ordinal 0.
     */
    public final EmptyStateView.EmptyStateViewParams inboxEmptyState = new EmptyStateView.EmptyStateViewParams(0, 0, 0, 0, R.string.inbox_empty,
            0, 0, R.string.reach_out_people_message, 0, 0, 0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null);

    /**
     * Empty state for a failed load. Its button callback reloads the chats.
     */
    public final EmptyStateView.EmptyStateViewParams errorEmptyState = new EmptyStateView.EmptyStateViewParams(0, R.drawable.ic_noconnection, 0, 0,
            R.string.cannot_reach_500px, 0, 0, 0, 0, 0, R.string.retry, 0, 0, 0, 0, 0, view -> reloadChats(), null,
            -1, -1, -1, -1, null);

    /**
     * Null at first, so the first status received always counts as a change.
     */
    public ChatConnectionManager.ConnectionStatus lastStatus = null;

    /**
     * Holds the refresh timer. It is cleared, not disposed, in onDestroyView, which leaves the
     * container usable for later additions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so other callers using this activity get the same
        // InboxViewModel, and it outlives the fragment's view.
        viewModel = new ViewModelProvider(getActivity()).get(InboxViewModel.class);
        viewModel.getChats().observe(this, chatUsersObserver);
        viewModel.getConnectionStatus().observe(this, connectionStatusObserver);

        // Every 60 seconds, on the main thread, each row currently attached to the list is asked
        // to schedule a timestamp refresh. Only attached children are visited, and each holder is
        // cast to InboxAdapter.ItemViewHolder.
        disposables.add(
                io.reactivex.Observable.interval(60, java.util.concurrent.TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((unused) -> {
                            for (int i = 0; i < mInboxRecyclerView.getChildCount(); i++) {
                                InboxAdapter.ItemViewHolder viewHolder = (InboxAdapter.ItemViewHolder)
                                        mInboxRecyclerView.getChildViewHolder(mInboxRecyclerView.getChildAt(i));
                                ((ChatUserItemView) viewHolder.itemView).scheduleTimestampRefresh();
                            }
                        })
        );

        // Pushes each new JID set to the adapter. loadUserJids covers the adapter-change side.
        ChatConnectionManager.getInstance().getUserJidsData().observe(this, userJidsObserver);
    }

    /**
     * Reads the current value directly instead of waiting for an emission, so the adapter gets the
     * set again after every data change. The value may be null before any has been posted.
     */
    public final void loadUserJids() {
        Set<String> userJids = ChatConnectionManager.getInstance().getUserJidsData().getValue();
        adapter.setUserJids(userJids);

    }

    public final void reloadChats() {
        if(viewModel != null) {
            viewModel.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 199 is the request code the new-chat button uses when it starts StartChatActivity.
        // Cancelled results and results without data are ignored.
        if (requestCode != 199) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // Records a view event for the chosen user's numeric id, then opens the chat, the same
        // steps as tapping an inbox row.
        ChatUser user = Parcels.unwrap(data.getParcelableExtra(StartChatActivity.EXTRA_USER));
        ViewsTracker.trackEvent("messenger", ChatUser.convertJidToUserId(user.getJid()).intValue());
        startActivity(ChatActivity.createIntent(getActivity(), user));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        getActivity().setTitle(getString(R.string.messenger_title));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These calls run before unbind, which nulls mInboxRecyclerView and mSnackbarLayout.
        // Clearing the disposables stops the timer, whose callback reads the recycler view.
        unregisterScrollingView(mInboxRecyclerView);
        SnackbarLayoutBehavior.dependentViews.remove(mSnackbarLayout);
        unbinder.unbind();
        disposables.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays disabled until the connection observer reports the authenticated status.
        mNewChatFab.setEnabled(false);

        adapter = new InboxAdapter();
        adapter.itemListener = itemClickListener;
        // Every kind of change to the adapter's data, including moves and payload updates,
        // re-sends the JID set so that new rows see it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadUserJids();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loadUserJids();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                loadUserJids();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                loadUserJids();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                loadUserJids();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                loadUserJids();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // May be null if the activity has no view with this id. The scroll listener checks for
        // that.
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.app_bar_layout);

        mInboxRecyclerView.setLayoutManager(linearLayoutManager);
        mInboxRecyclerView.setAdapter(adapter);
        mInboxRecyclerView.setEmptyStateView(mEmptyStateView);

        // This is for detecting scrolls in the recycler view and then updating the app bar's activated state
        mInboxRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (appBarLayout == null) {
                    return;
                }
                // The app bar is activated whenever the list can still scroll up, that is,
                // whenever it is not at the top.
                appBarLayout.setActivated(recyclerView.canScrollVertically(-1));
            }
        });

        mNewChatFab.setOnClickListener(view1 -> {
            // When chat is unavailable, only a dialog is shown. Otherwise the start-chat screen is
            // opened for a result through the activity, with the request code that
            // onActivityResult checks.
            if (ChatUtils.isChatUnavailable()) {
                ChatUtils.createChatUnavailableDialog(getContext()).show();
                return;
            }
            ViewsTracker.trackEvent("inbox", -1);
            getActivity().startActivityForResult(new Intent(getActivity(),
                    StartChatActivity.class), 199);
        });

        mSwipeToRefreshLayout.setOnRefreshListener(this::reloadChats);

        setScrollOffsetTracker(ScrollOffsetTracker.getInstance());

        registerScrollingView(mInboxRecyclerView);

        // Paired with the removal in onDestroyView, because dependentViews is a static collection
        // that would otherwise keep holding the layout.
        SnackbarLayoutBehavior.dependentViews.add(mSnackbarLayout);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0). The
        // comparison avoids redundant setEnabled calls.
        boolean enable = verticalOffset == 0;
        if (mSwipeToRefreshLayout.isEnabled() != enable) {
            mSwipeToRefreshLayout.setEnabled(enable);
        }

        // Example: starting from 0, offsets of -40 and then -100 record (40, 40) and then (100,
        // 60), leaving scrollOffset at 100. An offset of 0 records nothing and leaves scrollOffset
        // unchanged.
        if (verticalOffset < 0) {
            final int offset = verticalOffset * -1;
            ScrollOffsetTracker.getInstance().recordScrollOffset(offset, offset - scrollOffset, null);
            scrollOffset = offset;
        }
    }

    public Observer<Resource2<List<ChatUserWithLatestMessage>>> chatUsersObserver = chatUsers -> {
        // Null values are ignored.
        if (chatUsers == null) {
            return;
        }

        // Ordinal 4 is a failed fetch: show the error state and a toast
        switch (chatUsers.status.ordinal()) {
            // Ordinals 0 and 4 both hide the bottom navigation and stop the refresh spinner. They
            // differ in the empty state they apply, and only the failure case refreshes the
            // empty-state visibility and shows a toast.
            case 0: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideBottomNavigation();
                }
                mSwipeToRefreshLayout.setRefreshing(false);
                mEmptyStateView.setState(inboxEmptyState);
                break;
            }
            case 4: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideBottomNavigation();
                }
                mSwipeToRefreshLayout.setRefreshing(false);
                mEmptyStateView.setState(errorEmptyState);
                mInboxRecyclerView.updateEmptyVisibility();
                AppContext.showToast(getString(R.string.cannot_fetch_all_messages), 0);
                break;
            }
            // Ordinal 3 only shows the bottom navigation. Other ordinals go straight to the list
            // update.
            case 3: {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showBottomNavigation();
                }
                break;
            }
        }

        // The list is replaced on every non-loading status, including a failure, with whatever
        // data the resource holds.
        if (!chatUsers.isLoading()) {
            adapter.submitList(chatUsers.data);
        }
    };

    private final Observer<ChatConnectionManager.ConnectionStatus> connectionStatusObserver = connectionStatus -> {
        // && binds tighter than ||, so ERROR is always handled, even when repeated. Any other
        // status is handled only if it differs from lastStatus and is not RECONNECT_ERROR directly
        // after ABOUT_TO_RECONNECT. Example: ABOUT_TO_RECONNECT followed by RECONNECT_ERROR is
        // skipped, and lastStatus stays ABOUT_TO_RECONNECT.
        if (connectionStatus == ChatConnectionManager.ConnectionStatus.ERROR
                || connectionStatus != lastStatus
                && (!(connectionStatus == ChatConnectionManager.ConnectionStatus.RECONNECT_ERROR
                && lastStatus == ChatConnectionManager.ConnectionStatus.ABOUT_TO_RECONNECT))) {
            // A repeated ERROR dismisses the current snackbar before a new one is built below.
            if (connectionStatus == ChatConnectionManager.ConnectionStatus.ERROR) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }
            }

            // The defaults are no snackbar, no retry and a disabled button. Each case overrides
            // only what it needs.
            int textRes = -1;
            boolean hasRetry = false;
            int length = -1;
            boolean showSnackbar = false;
            boolean enableFab = false;


            // Ordinals: 1 connecting, 2 connected, 3 authenticated, 4 closed, 5 error, 6 and 7 reconnecting
            switch (connectionStatus.ordinal()) {
                case 1:
                    textRes = R.string.messenger_status_connecting;
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showBottomNavigation();
                        // Raises the snackbar area by the bottom navigation's height while the
                        // navigation is shown. Case 3 restores the normal margin when it hides the
                        // navigation.
                        int margin = getResources().getDimensionPixelSize(R.dimen.bottom_navbar_height);
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) mSnackbarLayout.getLayoutParams();
                        params.setMargins(0, 0, 0, margin);
                    }
                    break;
                case 6:
                case 7:
                    textRes = R.string.messenger_status_reconnecting;
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until it is
                    // dismissed or replaced.
                    length = -2;
                    showSnackbar = true;
                    break;
                case 2:
                    textRes = R.string.messenger_status_connected;
                    break;
                case 3:
                    textRes = R.string.messenger_status_authenticated;
                    enableFab = true;
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).hideBottomNavigation();
                        int margin = getResources()
                                .getDimensionPixelSize(R.dimen.snackbar_layout_bottom_margin);
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) mSnackbarLayout.getLayoutParams();
                        params.setMargins(0, 0, 0, margin);
                    }
                    break;
                case 5:
                    textRes = R.string.messenger_status_error;
                    length = -2;
                    hasRetry = true;
                    showSnackbar = true;
                    break;
                case 4:
                    textRes = R.string.messenger_status_closed;
                    length = -2;
                    hasRetry = true;
                    showSnackbar = true;
                    break;
                // Statuses not listed show no snackbar and disable the button.
                default:
                    break;
            }

            if (showSnackbar) {
                snackbar =
                        Snackbar.make(mSnackbarLayout, "", -2);
                snackbar.setText(textRes);
                snackbar.setDuration(length);
                if (hasRetry) {
                    snackbar.setAction(R.string.retry, (v) -> viewModel.retry());
                } else {
                    // Empty text with a null listener hides the action button.
                    snackbar.setAction("", null);
                }
                snackbar.show();
            } else {
                // A status without a snackbar dismisses the one left over from an earlier status.
                if (snackbar != null) {
                    snackbar.dismiss();
                }
            }
            // The observer is tied to the fragment, not to its view, so it can fire after unbind
            // has nulled the button.
            if (mNewChatFab != null) {
                mNewChatFab.setEnabled(enableFab);
            }

            // Only handled statuses are stored. This is what lets the next status be compared
            // against ABOUT_TO_RECONNECT after the reconnect pair is skipped.
            lastStatus = connectionStatus;
        }
    };

    /**
     * Replaces the adapter's JID set on every emission, including null.
     */
    public Observer<Set<String>> userJidsObserver = userJids -> {
        adapter.setUserJids(userJids);
    };

    public ChatUserItemView.SimpleInboxItemListener itemClickListener =
            new ChatUserItemView.SimpleInboxItemListener() {
                @Override
                public void onInboxItemClicked(ChatUser user) {
                    // Same tracking and navigation as a result coming back from StartChatActivity.
                    ViewsTracker.trackEvent("messenger", ChatUser.convertJidToUserId(user.getJid()).intValue());
                    startActivity(ChatActivity.createIntent(getActivity(), user));
                }
            };
}
