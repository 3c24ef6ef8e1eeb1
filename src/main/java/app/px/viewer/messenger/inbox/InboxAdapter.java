/*
 * A RecyclerView ListAdapter of chat users, each row shown by a ChatUserItemView built in code.
 * Rows are matched by jid, and because contents never compare equal, every row that stays in a new
 * list is bound again. The item listener is handed to each view only when the view is created, so
 * it must be set before rows are made.
 */
package app.px.viewer.messenger.inbox;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.core.database.entities.ChatUserWithLatestMessage;
import com.ixnoto.viewer.messenger.ChatUserItemView;

import java.util.Collections;
import java.util.Set;

/** The inbox's rows: one chat user with the latest message each. */
public class InboxAdapter extends ListAdapter<ChatUserWithLatestMessage, InboxAdapter.ItemViewHolder> {

    public ChatUserItemView.InboxItemListener itemListener;

    /** The jids of the users the chat client knows. */
    public Set<String> userJids = Collections.emptySet();

    public InboxAdapter() {
        super(new DiffUtil.ItemCallback<ChatUserWithLatestMessage>() {
            @Override
            public boolean areItemsTheSame(@NonNull ChatUserWithLatestMessage a, @NonNull ChatUserWithLatestMessage b) {
                // Two items with the same jid are treated as the same row, so DiffUtil moves or
                // updates that row instead of replacing it.
                return a.getJid().equals(b.getJid());
            }

            @Override
            public boolean areContentsTheSame(@NonNull ChatUserWithLatestMessage a, @NonNull ChatUserWithLatestMessage b) {
                // This always returns false, so DiffUtil reports a change for every kept item and
                // binds its row again with the latest message.
                return false;
            }
        });
    }

    public void setUserJids(Set<String> userJids) {
        // A null argument becomes an empty set, so this setter never stores null. Setting the jids
        // does not rebind rows that already exist.
        this.userJids = userJids == null ? Collections.emptySet() : userJids;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatUserItemView view = new ChatUserItemView(parent.getContext());
        // Views built in code have no layout params, so each row is given full width and wraps its
        // own height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setInboxItemViewListener(itemListener);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ((ChatUserItemView) holder.itemView).bindInboxItem(getItem(position));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(ChatUserItemView itemView) {
            super(itemView);
        }
    }
}
