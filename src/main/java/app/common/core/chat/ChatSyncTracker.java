package app.common.core.chat;

import androidx.lifecycle.MutableLiveData;

/** Keeps when the chat users' avatars were last downloaded into the chat store. */
public final class ChatSyncTracker {

    private static final MutableLiveData<Long> avatarsUpdated = new MutableLiveData<>();

    private ChatSyncTracker() {
    }

    public static void notifyAvatarsUpdated() {
        avatarsUpdated.postValue(System.currentTimeMillis());
    }
}
