/*
 * A lazily created singleton that runs the chat client's connect on a background thread and
 * reports progress through two LiveData values. connect sets the status to CONNECTING at once and
 * posts the outcome back to the main thread. On success, the user jids are read from the Room
 * store before the status becomes AUTHENTICATED.
 */
package app.px.core.messenger;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixnoto.core.chat.ChatClient;
import com.ixnoto.core.database.PxRoomDatabase;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Connects the messenger's chat client, and tells its screens the connection's status and the
 * chat users' jids.
 */
public class ChatConnectionManager {

    public enum ConnectionStatus {
        DISCONNECTED, CONNECTING, CONNECTED, AUTHENTICATED, CLOSED, ERROR, ABOUT_TO_RECONNECT, RECONNECT_ERROR
    }

    private static ChatConnectionManager instance;

    private final MutableLiveData<ConnectionStatus> status = new MutableLiveData<>(ConnectionStatus.DISCONNECTED);
    private final MutableLiveData<Set<String>> userJids = new MutableLiveData<>(new LinkedHashSet<>());

    /**
     * Because the method is synchronized, two threads asking at the same time still get one
     * instance.
     */
    public static synchronized ChatConnectionManager getInstance() {
        if (instance == null) {
            instance = new ChatConnectionManager();
        }
        return instance;
    }

    public LiveData<ConnectionStatus> getConnectionStatus() {
        return status;
    }

    public LiveData<Set<String>> getUserJidsData() {
        return userJids;
    }

    /** Connects the chat client (unless it is), then loads the chat users' jids. */
    public void connect() {
        Handler main = new Handler(Looper.getMainLooper());
        // setValue must run on the main thread, so connect must be called from it.
        status.setValue(ConnectionStatus.CONNECTING);
        new Thread(() -> {
            ConnectionStatus result;
            try {
                ChatClient.getInstance().connect();
                result = ConnectionStatus.AUTHENTICATED;
            } catch (RuntimeException e) {
                result = ConnectionStatus.ERROR;
            }
            ConnectionStatus connected = result;
            main.post(() -> {
                if (connected == ConnectionStatus.AUTHENTICATED) {
                    // The jids are published before the status, so an observer that sees
                    // AUTHENTICATED already finds the current set.
                    userJids.setValue(new LinkedHashSet<>(PxRoomDatabase.getInstance().chatUserDao().getAllJids()));
                }
                status.setValue(connected);
            });
        }).start();
    }
}
