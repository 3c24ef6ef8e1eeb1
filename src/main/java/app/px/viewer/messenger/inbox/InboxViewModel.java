/*
 * Exposes the inbox's chat list as a MediatorLiveData fed by the chat store's observable query,
 * wrapping each emission as a success. It also passes the shared connection status through.
 * Creating the model starts a connection.
 */
package app.px.viewer.messenger.inbox;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.dao.ChatUserDao;
import com.ixnoto.core.database.entities.ChatUserWithLatestMessage;

import app.px.core.messenger.ChatConnectionManager;
import app.px.data.resource.Resource2;

import java.util.List;

/** The inbox's chats, from the chat store, and the chat connection's status. */
public class InboxViewModel extends ViewModel {

    private final ChatUserDao chatUserDao = PxRoomDatabase.getInstance().chatUserDao();
    private final MediatorLiveData<Resource2<List<ChatUserWithLatestMessage>>> chats = new MediatorLiveData<>();

    public InboxViewModel() {
        // The mediator pulls from the query only while the mediator itself has an active observer.
        chats.addSource(chatUserDao.getChatUsersWithLatestMessage(), list -> chats.setValue(Resource2.success(list)));
        // connect sets LiveData values, so this model must be created on the main thread.
        ChatConnectionManager.getInstance().connect();
    }

    public LiveData<Resource2<List<ChatUserWithLatestMessage>>> getChats() {
        return chats;
    }

    public LiveData<ChatConnectionManager.ConnectionStatus> getConnectionStatus() {
        return ChatConnectionManager.getInstance().getConnectionStatus();
    }

    /** Reads the chats from the store again. */
    public void reload() {
        // Reads the users synchronously on the calling thread. The result stays in place until the
        // store's query emits again.
        chats.setValue(Resource2.success(chatUserDao.getChatUsers()));
    }

    /** Connects the chat client again after a closed or failed connection. */
    public void retry() {
        ChatConnectionManager.getInstance().connect();
    }
}
