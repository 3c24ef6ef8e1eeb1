/*
 * Adapter that holds a list of users and shows each one in a card. A holder is made by inflating
 * the layout resource given to the constructor and casting its root to UserCardView. On bind, the
 * user at that position is passed to the card. bind replaces the whole list; bindNext appends to
 * it and reports only the new range.
 */
package com.ixnoto.viewer.shared.users;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnoto.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for {@link com.ixnoto.viewer.shared.users.UserCardView}s.
 *
 * Handles binding of {@link com.ixnoto.viewer.shared.users.UserCardView} instances,
 * corresponding to their respective data elements, as well as data appending.
 */
public class UserCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<User> mUsers = new ArrayList<>();
    /**
     * The layout resource inflated for every card; its root view must be a UserCardView.
     */
    private
    @LayoutRes
    int mUserCardRes;

    public UserCardAdapter(@LayoutRes int res) {
        this.mUserCardRes = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the holder's view itself. Passing
        // parent still gives the card that parent's layout params.
        UserCardView userCardView = (UserCardView) inflater
                .inflate(mUserCardRes, parent, false);
        ViewHolder viewHolder = new ViewHolder(userCardView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = mUsers.get(position);
        UserCardView userCardView = (UserCardView) holder.itemView;
        userCardView.bind(user);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Binds {@param users} to the adapter data
     */
    public void bind(@NonNull List<User> users) {
        // The caller's list object itself is stored. Later bindNext calls append to that same
        // list, so it must be a list that supports addAll.
        mUsers = users;
        notifyDataSetChanged();
    }

    /**
     * Binds more {@param users} list to this adapter
     */
    public void bindNext(@NonNull List<User> nextUsers) {
        // Example: with 10 users and 5 more added, items 10 to 14 are reported as inserted, so
        // only those rows are bound.
        int sizeBefore = mUsers.size();
        mUsers.addAll(nextUsers);
        notifyItemRangeInserted(sizeBefore, nextUsers.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(UserCardView userCardView) {
            super(userCardView);
        }
    }
}
