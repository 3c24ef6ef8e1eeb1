/*
 * Keeps the messenger's blocked users for a screen and changes one user's block at a time off the
 * main thread. A load connects the chat client, reads the blocked ids and fills names and avatars
 * from the local database; block changes update the loaded list in place. Both run on one
 * background thread, so they run in call order and never overlap, and each reports loading,
 * success or error through LiveData.
 */
package app.shared.viewmodels.messenger.blocked;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.chat.ChatClient;
import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.entities.ChatUser;

import app.px.data.resource.Resource2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The users that the account has blocked in the messenger; blocks or unblocks one at a time. */
public class BlockedUsersViewModel extends ViewModel {

    private final MutableLiveData<Resource2<List<ChatUser>>> blockedUsers = new MutableLiveData<>();
    private final MutableLiveData<Resource2<Integer>> blockStatus = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<Resource2<List<ChatUser>>> getBlockedUsers() {
        // Only the first call starts a load; later ones return the held value, and retry forces
        // another.
        if (blockedUsers.getValue() == null) {
            load();
        }
        return blockedUsers;
    }

    public LiveData<Resource2<Integer>> getBlockStatus() {
        return blockStatus;
    }

    public void retry() {
        load();
    }

    /** Blocks (or unblocks) the user shown at the position, then tells which row changed. */
    public void setUserBlocked(String jid, boolean block, int position) {
        // setValue must run on the main thread, so this method must be called there; the position
        // tells the screen which row is pending.
        blockStatus.setValue(Resource2.loading(position));
        executor.execute(() -> {
            try {
                ChatClient.getInstance().setBlocked(jid, block);
                Resource2<List<ChatUser>> users = blockedUsers.getValue();
                // The position check skips an index the current list no longer has, e.g. position
                // 5 in a list of 3.
                if (users != null && users.data != null && position < users.data.size()) {
                    users.data.get(position).setBlocked(block);
                }
                blockStatus.postValue(Resource2.success(position));
            } catch (RuntimeException e) {
                blockStatus.postValue(Resource2.error(position));
            }
        });
    }

    private void load() {
        blockedUsers.setValue(Resource2.loading(null));
        executor.execute(() -> {
            try {
                ChatClient client = ChatClient.getInstance();
                client.connect();
                List<ChatUser> users = new ArrayList<>();
                for (String jid : client.getBlockedJids()) {
                    // A user missing from the database keeps only its id.
                    ChatUser stored = PxRoomDatabase.getInstance().chatUserDao().getChatUser(jid);
                    ChatUser user = new ChatUser();
                    user.setJid(jid);
                    if (stored != null) {
                        user.setFullName(stored.getFullName());
                        user.setUsername(stored.getUsername());
                        user.setAvatarUrl(stored.getAvatarUrl());
                    }
                    user.setBlocked(true);
                    users.add(user);
                }
                blockedUsers.postValue(Resource2.success(users));
            } catch (RuntimeException e) {
                blockedUsers.postValue(Resource2.error(null));
            }
        });
    }

    @Override
    protected void onCleared() {
        // shutdown lets queued work finish but takes no new tasks.
        executor.shutdown();
    }
}
