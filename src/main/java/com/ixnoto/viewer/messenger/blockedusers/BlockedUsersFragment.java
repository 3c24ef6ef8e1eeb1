/*
 * Shows the chat users that have been blocked and lets each row block or unblock its user, driven
 * by two LiveData streams from an activity-scoped view model. onCreateView binds the views and
 * builds the adapter, then onActivityCreated attaches the observers, so views and adapter exist
 * before any update arrives. The list observer switches between the progress bar, the list and an
 * empty view whose state alternates between a no-users message and a retryable error. Row actions
 * go to the view model with the row position, and the block-status observer answers with a
 * blocking progress dialog, a failure snackbar and a rebind of one row.
 */
package com.ixnoto.viewer.messenger.blockedusers;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.messenger.ChatUserItemView;
import com.google.android.material.snackbar.Snackbar;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import app.px.data.resource.Resource2;
import app.shared.ui.adapters.ItemViewAdapter;
import app.shared.viewmodels.messenger.blocked.BlockedUsersViewModel;

import java.util.List;

public class BlockedUsersFragment extends Fragment {

    /**
     * Both observers are built in the constructor but touch the bound views, so they rely on
     * onCreateView having run first.
     */
    public Observer<Resource2<List<ChatUser>>> usersObserver;
    public Observer<Resource2<Integer>> blockStatusObserver;

    /**
     * Assigned in onActivityCreated; the retry and row listeners read this field only when
     * clicked.
     */
    public BlockedUsersViewModel viewModel;

    public ItemViewAdapter<ChatUser, ChatUserItemView> adapter;

    @BindView(R.id.blocked_users_recycler_view)
    public EmptyStateRecyclerView mBlockedUsersRecyclerView;

    @BindView(R.id.blocked_users_progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.blocked_users_empty_state_view)
    public EmptyStateView mEmptyStateView;

    public Unbinder unbinder;

    /**
     * Both are created on first need and then reused for later block or unblock requests.
     */
    public Snackbar snackbar;
    public ProgressDialog progressDialog;

    public BlockedUsersFragment() {
        // The lambda reads the viewModel field at click time, not when built, so it does not
        // matter that viewModel is still null while the constructor runs.
        View.OnClickListener retryListener = view -> viewModel.retry();
        errorState = new EmptyStateView.State(0, R.drawable.ic_noconnection, 0, 0, R.string.cannot_reach_500px, 0, 0, 0,
                0, 0, R.string.retry, 0, 0, 0, 0, 0, retryListener, null, -1, -1, -1, -1, null);

        // Status ordinals: 0 = success, 3 = loading, 4 = error
        usersObserver = listResource -> {
            // Null updates from the LiveData are ignored.
            if (listResource == null) {
                return;
            }
            switch (listResource.status.ordinal()) {
                case 3:
                    // Loading hides both the list and the empty view, leaving only the progress
                    // bar, for example on first load or after retry.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mEmptyStateView.setVisibility(View.GONE);
                    mBlockedUsersRecyclerView.setVisibility(View.GONE);
                    break;
                case 0:
                    // The empty state is reset to the no-users message before the items are set,
                    // so an empty result shows that text instead of an earlier error.
                    mEmptyStateView.setState(noUsersState);
                    adapter.setItems(listResource.data);
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case 4:
                    mEmptyStateView.setState(errorState);
                    mProgressBar.setVisibility(View.GONE);
                    // No items are set on error, so the list keeps its previous contents;
                    // updateEmptyVisibility is asked to re-evaluate the list and empty view that
                    // the loading branch hid.
                    mBlockedUsersRecyclerView.updateEmptyVisibility();
                    break;
            }
        };

        blockStatusObserver = resource -> {
            if (resource == null) {
                return;
            }
            switch (resource.status.ordinal()) {
                case 3:
                    // A non-cancelable dialog is created once and reused, so the user waits for
                    // each result.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(getString(R.string.updating));
                        progressDialog.setCancelable(false);
                    }
                    progressDialog.show();
                    // A failure snackbar left from an earlier attempt is dismissed when a new
                    // request starts.
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    break;
                case 0:
                    dismissProgressDialog(this);
                    // resource.data holds the adapter position of the affected row, so only that
                    // row is rebound.
                    adapter.notifyItemChanged(resource.data);
                    break;
                case 4:
                    dismissProgressDialog(this);
                    if (snackbar == null) {
                        // Built once with LENGTH_INDEFINITE and reused, so it stays until the next
                        // request dismisses it.
                        snackbar = Snackbar.make(getView(),
                                getString(R.string.failed_to_process_block_unblock),
                                Snackbar.LENGTH_INDEFINITE);
                    }
                    snackbar.show();
                    // The affected row is rebound on failure as well as on success.
                    adapter.notifyItemChanged(resource.data);
                    break;
            }
        };
    }

    public static BlockedUsersFragment newInstance(Bundle args) {
        BlockedUsersFragment blockedUsersFragment = new BlockedUsersFragment();
        return blockedUsersFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blocked_users, container, false);
        // Fills the three @BindView fields; the returned unbinder clears them in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        getActivity().setTitle(getString(R.string.connect_blocked_users));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new ItemViewAdapter<ChatUser, ChatUserItemView>(ChatUserItemView.class,
                getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                ChatUserItemView chatUserItemView = new ChatUserItemView(parent.getContext());
                // The holder is captured so the listener looks up its current position at click
                // time, which stays correct after rows above it are inserted or removed.
                final ItemViewAdapter.ViewHolder holder = new ItemViewAdapter.ViewHolder(chatUserItemView);
                chatUserItemView.setBlockedUserItemViewListener((unblock, chatUser) -> {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or not yet laid out, so the
                    // action is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is sent along with the user and the unblock flag.
                    viewModel.setUserBlocked(chatUser, unblock, position);
                });
                return holder;
            }

            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
                ChatUserItemView itemView = (ChatUserItemView) holder.itemView;
                itemView.bindBlockedUser(getItem(position));
            }
        };

        mBlockedUsersRecyclerView.setLayoutManager(layoutManager);
        mBlockedUsersRecyclerView.setAdapter(adapter);
        // The empty view configured by the observers is handed to the list.
        mBlockedUsersRecyclerView.setEmptyStateView(mEmptyStateView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so the view model and its data outlive this fragment's view and
        // are shared with other fragments of that activity that ask for it.
        viewModel = new ViewModelProvider(getActivity()).get(BlockedUsersViewModel.class);
        viewModel.getBlockedUsers().observe(this, usersObserver);
        viewModel.getBlockStatus().observe(this, blockStatusObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed so its window does not outlive the fragment's view.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The snackbar was made from the old view, so it is dropped and rebuilt from the new one
        // on the next failure.
        snackbar = null;
        unbinder.unbind();
    }

    /**
     * Dismisses without clearing the field, so the next loading update shows the same dialog
     * again.
     */
    public static void dismissProgressDialog(BlockedUsersFragment fragment) {
        ProgressDialog progressDialog = fragment.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shown when a successful load returns no users: only the message text is set, with no image
     * or button.
     */
    public final EmptyStateView.State noUsersState = new EmptyStateView.State(0, 0, 0, 0,
            R.string.no_blocked_users_found, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null);

    /**
     * Assigned in the constructor so that it can carry the retry listener.
     */
    public final EmptyStateView.State errorState;
}
