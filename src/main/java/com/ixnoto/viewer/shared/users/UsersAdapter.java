/*
 * Feeds a RecyclerView from the adapter's own list of users, switching between user rows and a
 * single empty-state row. Count, type and binding all ask showsEmptyState, which needs the flag
 * on, a config set and no users, so changing any of the three changes the rows; a tap on a user
 * row goes to whichever listener is current.
 */
package com.ixnoto.viewer.shared.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.models.User;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The people list: one row a user (name and username; a tap selects the user). With the empty state enabled and
 * no users, it shows one row instead: the empty state, below a blank header of the given height.
 */
public class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_USER = 0;
    private static final int TYPE_EMPTY = 1;

    private final List<User> items = new ArrayList<>();
    private PeopleFragment.UserSelectionListener listener;
    private boolean emptyStateEnabled;
    private EmptyStateView.Config emptyState;
    private int emptyHeaderHeight;

    /**
     * context is not kept; the header height given here holds until setEmptyState replaces it.
     */
    public UsersAdapter(int emptyHeaderHeight, PeopleFragment.UserSelectionListener listener, Context context) {
        this.emptyHeaderHeight = emptyHeaderHeight;
        this.listener = listener;
    }

    public void setUserSelectionListener(PeopleFragment.UserSelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<User> users) {
        items.clear();
        // Users are copied into the adapter's own list, so later changes to the caller's list do
        // not show; null just clears.
        if (users != null) items.addAll(users);
        notifyDataSetChanged();
    }

    public void addItems(List<User> users) {
        if (users == null || users.isEmpty()) return;
        boolean wasEmpty = items.isEmpty();
        items.addAll(users);
        // Appending to an empty list refreshes everything, because an empty-state row may be on
        // screen; otherwise only the new tail is announced, e.g. 10 users plus 5 inserts positions
        // 10 to 14.
        if (wasEmpty) notifyDataSetChanged();
        else notifyItemRangeInserted(items.size() - users.size(), users.size());
    }

    /** The users shown (the empty state's row is no content). */
    public int getContentItemCount() {
        return items.size();
    }

    public void setEmptyStateEnabled(boolean enabled) {
        emptyStateEnabled = enabled;
        notifyDataSetChanged();
    }

    /** A null state shows no empty row. */
    public void setEmptyState(EmptyStateView.Config state, int headerHeight, Context context) {
        emptyState = state;
        emptyHeaderHeight = headerHeight;
        notifyDataSetChanged();
    }

    private boolean showsEmptyState() {
        return emptyStateEnabled && emptyState != null && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyState() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position: while the empty state shows there is only one row, so every
        // row is of one kind.
        return showsEmptyState() ? TYPE_EMPTY : TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_EMPTY
                ? new EmptyStateView(parent.getContext())
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_user, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof EmptyStateView) {
            EmptyStateView view = (EmptyStateView) holder.itemView;
            // Only the top padding changes, pushing the empty state below a blank header of
            // emptyHeaderHeight pixels.
            view.setPadding(view.getPaddingLeft(), emptyHeaderHeight, view.getPaddingRight(), view.getPaddingBottom());
            view.bindConfig(emptyState);
            return;
        }
        User user = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.people_user_name)).setText(user.getDisplayName());
        ((TextView) holder.itemView.findViewById(R.id.people_user_username)).setText(user.getUsername());
        // user is captured per bind, but listener is read at tap time, so setUserSelectionListener
        // also reaches rows already on screen.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onUserSelected(user);
        });
    }
}
