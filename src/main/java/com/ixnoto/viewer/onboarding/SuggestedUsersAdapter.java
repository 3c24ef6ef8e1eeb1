/*
 * Backs the edit page's grid. Position 0 is one shared header view holding the select-all toggle,
 * and positions 1 onward are the users, offset by one. Picks are held as user ids: setUsers resets
 * them once from the restored set, or otherwise to everyone, while toggle and setAllSelected
 * change them, redraw every row and report the new count. getSelectedUserIds reads them back in
 * list order.
 */
package com.ixnoto.viewer.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import lib.common.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The edit page's grid of suggested users: a header with the select-all toggle, then one card per
 * user that a tap picks or drops. New users come all picked (a restored page keeps its picks once);
 * each change reports how many are picked.
 */
class SuggestedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface SuggestedUsersListener {
        void onSelectionChanged(int selectedCount);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_USER = 1;

    private final SuggestedUsersListener listener;
    private final View headerView;
    private final ToggleButton selectAllToggle;
    private final List<User> users = new ArrayList<>();
    private final Set<Integer> selected = new HashSet<>();
    /**
     * Ids to keep picked on the first setUsers after construction; null means pick everyone, and
     * setUsers drops the set after one use.
     */
    private Set<Integer> restoredSelection;

    SuggestedUsersAdapter(SuggestedUsersListener listener, HashSet<Integer> selectedUserIds, Context context) {
        this.listener = listener;
        this.restoredSelection = selectedUserIds;
        // Inflated once with no parent, then given RecyclerView layout params so it fills the
        // grid's width.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_suggested_users_header, null, false);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        selectAllToggle = headerView.findViewById(R.id.button_select_all);
        // Checked shows "select all": a tap that checks it drops every pick, one that unchecks it picks all.
        selectAllToggle.setOnClickListener(v -> setAllSelected(!selectAllToggle.isChecked()));
    }

    View getHeaderView() {
        return headerView;
    }

    void setUsers(List<User> newUsers) {
        users.clear();
        users.addAll(newUsers);
        selected.clear();
        for (User user : users) {
            // With a restored set of {2, 5} and users 1, 2 and 3, only 2 stays picked; ids not in
            // the list are dropped.
            if (restoredSelection == null || restoredSelection.contains(user.getId())) selected.add(user.getId());
        }
        // Cleared so that any later setUsers picks everyone again.
        restoredSelection = null;
        notifyDataSetChanged();
    }

    int[] getSelectedUserIds() {
        // Filled in the order of users, so the ids come out in grid order rather than the set's
        // hash order.
        int[] ids = new int[selected.size()];
        int i = 0;
        for (User user : users) {
            if (selected.contains(user.getId())) ids[i++] = user.getId();
        }
        return ids;
    }

    /**
     * Either clears every pick or picks every listed user, then redraws and reports; with 4 users
     * the count is 4 or 0.
     */
    private void setAllSelected(boolean all) {
        selected.clear();
        if (all) {
            for (User user : users) selected.add(user.getId());
        }
        notifyDataSetChanged();
        listener.onSelectionChanged(selected.size());
    }

    private void toggle(User user) {
        // Set.remove returns false when the id was absent, which is the cue to add it, so each tap
        // flips one user.
        if (!selected.remove(user.getId())) selected.add(user.getId());
        // The full redraw updates the tapped card's check box, while the header is not rebound and
        // the toggle keeps its own state.
        notifyDataSetChanged();
        listener.onSelectionChanged(selected.size());
    }

    @Override
    public int getItemCount() {
        return users.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The single header view may still sit in an earlier parent, and a view can have only
            // one parent, so it is detached before a new holder wraps it.
            if (headerView.getParent() instanceof ViewGroup) ((ViewGroup) headerView.getParent()).removeView(headerView);
            return new RecyclerView.ViewHolder(headerView) { };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggested_user_select, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserHolder) {
            // Minus one skips the header, so position 1 shows the first user.
            User user = users.get(position - 1);
            UserHolder userHolder = (UserHolder) holder;
            userHolder.name.setText(user.getFullname() != null ? user.getFullname() : user.getUsername());
            userHolder.check.setChecked(selected.contains(user.getId()));
            ImageLoader.getInstance().load(user.getAvatarUrl(), userHolder.avatar);
            // The click captures this user, and each rebind replaces the listener, so a recycled
            // card toggles whichever user it now shows.
            userHolder.itemView.setOnClickListener(v -> toggle(user));
        }
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final CheckBox check;

        UserHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.imageview_avatar);
            name = view.findViewById(R.id.textview_name);
            check = view.findViewById(R.id.checkbox_selected);
        }
    }
}
