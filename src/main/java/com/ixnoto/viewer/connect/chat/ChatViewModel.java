/*
 * Holds the state of one chat screen and exposes it as observable values: the message list, send
 * state, connection state, block results and the decoded avatar. fetchMessages starts the flow by
 * watching the chat connection, and each AUTHENTICATED state leads to loadConversation or
 * fetchNewMessages. loadConversation attaches the conversation as a source of messages, replaces
 * chatUser when fresher data arrives, keeps the paging and time marks, and starts avatar decoding
 * and mark-as-read. setChatUser must be called before any method that reads the chat user's JID.
 * Every subscription handle is kept so onCleared can dispose it.
 */
package com.ixnoto.viewer.connect.chat;

import android.arch.lifecycle.ViewModel;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixnoto.core.database.entities.ChatMessage;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.utils.BitmapUtils;
import com.ixnoto.core.utils.ScreenUtils;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestResult;
import com.ixnoto.viewer.R;

import java.util.Date;
import java.util.List;

import app.common.core.AppContext;
import app.common.core.ImageSize;
import app.common.core.LiveValue;
import app.common.core.MediatorLiveValue;
import app.common.core.StatusLiveValue;
import app.common.core.services.ChatManager;
import app.common.core.services.ErrorReporter;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChatViewModel extends ViewModel {

    /**
     * Conversation partner, replaced by loadConversation or fetchUserById when fresher user data
     * arrives.
     */
    ChatUser chatUser;
    /**
     * Result of setBlockOnServer, kept apart from blockResult, which updateBlocked reports to.
     */
    LiveValue<RestResult<Boolean>> blockedStatus = new LiveValue<>();


    /**
     * Sent date of the first message of the conversation that last set the paging cursor; zero
     * until one arrives, and compared against sent dates to tell a refresh from a new load.
     */
    long newestMessageId = 0;
    /**
     * Sent date of the last message of the latest non-refresh load; while it is zero, an
     * AUTHENTICATED state loads the whole conversation.
     */
    long lastMessageTime = 0;
    /**
     * Id of the first loaded message, used as the cursor for loadOlderMessages; it stays empty
     * until a non-empty conversation has loaded, which keeps loadOlderMessages from running.
     */
    String pageCursor = "";
    /**
     * Saved by fetchMessages so that later loadConversation calls, including the one run from
     * fetchUserById, use the same remote-only choice.
     */
    private boolean remoteOnly;

    MediatorLiveValue<RestResult<List<ChatMessage>>> messages = new MediatorLiveValue<>();
    LiveValue<ChatManager.MessageState> loadState = new LiveValue<>();
    LiveValue<RestResult<Boolean>> blockResult = new LiveValue<>();
    StatusLiveValue<ChatManager.ConnectionState> connectionState = new StatusLiveValue<>();
    LiveValue<Bitmap> avatarBitmap = new LiveValue<>();
    private Disposable loadMessagesDisposable, sendDisposable, olderMessagesDisposable, blockDisposable, userFetchDisposable, messagesDisposable, newMessagesDisposable, serverBlockDisposable, userDisposable;
    /**
     * Also serves as a flag: once markRead has run it is non-null, and loadConversation does not
     * mark the chat read again.
     */
    Disposable readDisposable;

    public void setChatUser(ChatUser chatUser) {
        this.chatUser = chatUser;
    }

    /**
     * Answers a chat request from chatUser; when block is false, a blockUser call for the same JID
     * is attached to the response. blockResult is given a loading result first, then a success
     * carrying block, or an error after the exception is reported.
     */
    public void updateBlocked(boolean block) {
        blockResult.b(RestResult.loading());
        Completable block_completable = ChatManager.getInstance().respondToRequest(block, chatUser.getJid());
        if (!block) {
            block_completable = block_completable.a(ChatManager.getInstance().blockUser(chatUser.getJid()));
        }
        blockDisposable = block_completable
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(() -> {
                    blockResult.b(RestResult.success(block));
                }, e -> {
                    ErrorReporter.report((Exception) e);
                    blockResult.b(RestResult.error(null));
                });

    }

    public LiveValue<RestResult<Boolean>> getBlockResult() {
        return blockResult;
    }

    public LiveValue<RestResult<Boolean>> getBlockedStatus() {
        return blockedStatus;
    }

    public StatusLiveValue<ChatManager.ConnectionState> getConnectionState() {
        return connectionState;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }

    public LiveValue<ChatManager.MessageState> getLoadState() {
        return loadState;
    }

    public LiveValue<Bitmap> getAvatarBitmap() {
        return avatarBitmap;
    }

    /**
     * Each MessageState emitted for the sent body is forwarded to loadState; any error becomes
     * FAILED.
     */
    public void sendMessage(String body) {
        sendDisposable =
                ChatManager.getInstance().sendMessage(chatUser.getJid(), body)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((state) -> {
                    loadState.b(state);
                }, throwable -> {
                    loadState.b(ChatManager.MessageState.FAILED);
                });
    }

    /**
     * The local blocked flag changes only after the server call completes, so a failure leaves it
     * as it was and gives blockedStatus an error.
     */
    public void setBlockOnServer(boolean block) {
        Completable completable = block
                ? ChatManager.getInstance().blockUser(chatUser.getJid())
                : ChatManager.getInstance().unblockUser(chatUser.getJid());
        serverBlockDisposable = completable
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(() -> {
                    chatUser.setBlocked(block);
                    blockedStatus.b(RestResult.success(block));
                }, e -> {
                    blockedStatus.b(RestResult.error(null));
                });
    }

    public ChatUser getCurrentChatUser() {
        return chatUser;
    }

    /**
     * The same messages object is returned on every call, so observers see the results of later
     * conversation loads as well as error results from fetchNewMessages and loadOlderMessages.
     */
    public MediatorLiveValue<RestResult<List<ChatMessage>>> fetchMessages(boolean remoteOnly) {
        this.remoteOnly = remoteOnly;
        messages.b(RestResult.loading());
            messagesDisposable = ChatManager.getInstance().observeConnectionState().subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(state -> {
                    // once connected, load the whole conversation the first time and only newer messages afterwards
                    if (state == ChatManager.ConnectionState.AUTHENTICATED) {
                        if (lastMessageTime == 0L) {
                            loadConversation();
                        } else {
                            fetchNewMessages();
                        }
                    }
                    // Every state is passed on, not only AUTHENTICATED, and only after any load
                    // has been started.
                    connectionState.b(state);
                }, e -> {
                    connectionState.b(ChatManager.ConnectionState.ERROR);
                });
        return messages;
    }

    /**
     * Decodes chatUser's avatar image into a square bitmap sized to the incoming chat bubble
     * avatar dimension, converted to pixels by ScreenUtils.
     */
    void loadChatUser() {

        if (avatarBitmap.a() != null) {
            //no need to reload if we already have it
            return;
        }

        userDisposable = j.b.n_2.fromCallable(() -> {
            ChatUser user = chatUser;
            if (user == null || user.getAvatarImage() == null) {
                throw new IllegalStateException("`AvatarImage` or `mCurrentChatUser` on `ChatViewModel` was null, while trying to decode the avatar image");
            }
            int avatarSize = ScreenUtils.toPixelSize(AppContext.get().getResources()
                    .getDimension(R.dimen.incoming_chat_bubble_avatar_pic_size), AppContext.get());
            return BitmapUtils.decode(chatUser.getAvatarImage(), new ImageSize(avatarSize, avatarSize));
        })
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // A null decode result is dropped instead of being passed on.
                    if (bitmap != null) {
                        avatarBitmap.b(bitmap);
                    }
                }, e -> ErrorReporter.report((Exception) e));


    }

    /**
     * The success handler does nothing, so only a failure changes messages, to an error result.
     */
    void fetchNewMessages() {
        newMessagesDisposable = ChatManager.getInstance().fetchMessagesSince(chatUser.getJid(), new Date(lastMessageTime))
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(() -> {
                }, e -> {
                    messages.b(RestResult.error(null));
                });
    }

    /**
     * The user id is taken from the part of the JID before the first '@'; a JID whose local part
     * is 42 gives id 42, and a non-numeric part makes Integer.valueOf throw NumberFormatException.
     * On success chatUser is rebuilt from the fetched user, errors are ignored, and
     * loadConversation runs after either outcome.
     */
    void fetchUserById() {
        int userId = Integer.valueOf(chatUser.getJid().split("@")[0]);
        userFetchDisposable = RestManager.getSharedInstance().getUser(userId).subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::loadConversation)
                .subscribe(
                        result -> chatUser = ChatUser.convertFromUser(result.getUser()),
                        error -> {});
    }

    void loadConversation() {
        loadMessagesDisposable = ChatManager.getInstance().getConversation(chatUser.getJid(), remoteOnly)
                .a(disposable -> messages.a(RestResult.pending(null)))
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(source -> messages.a(source, chat -> {
                    if (chat.getChatUser() != null) {
                        chatUser = chat.getChatUser();
                    } else {
                        // Once fetchUserById has run, userFetchDisposable is non-null, so the
                        // reload it triggers attaches the user as it is, even if the avatar URL is
                        // still empty, instead of fetching again.
                        if (TextUtils.isEmpty(chatUser.getAvatarUrl()) && userFetchDisposable == null) {
                            // the stored user has no avatar URL yet, so fetch the user instead
                            messages.d(source);
                            fetchUserById();
                            return;
                        }
                        chat.setChatUser(chatUser);
                    }
                    loadChatUser();
                    // The blocked flag is refreshed from ChatManager on every emission, after
                    // chatUser may have been replaced above.
                    chatUser.setBlocked(ChatManager.getInstance().isBlocked(chatUser.getJid()));
                    // An empty list is passed on as success without touching newestMessageId,
                    // pageCursor or lastMessageTime.
                    if (chat.getMessages().isEmpty()) {
                        messages.b(RestResult.success(chat.getMessages()));
                        return;
                    }
                    // Example: a first load with sent dates 500 to 1000 has newestMessageId 0, so
                    // isRefresh is false; newestMessageId becomes 500 and lastMessageTime 1000. A
                    // later emission whose last date is 400 gives 500 >= 400, a refresh, which is
                    // reported as updated and leaves lastMessageTime unchanged.
                    boolean isRefresh = newestMessageId >= chat.getMessages().get(chat.getMessages().size() - 1).getSentDateLong();
                    if (newestMessageId == 0L || isRefresh) {
                        newestMessageId = chat.getMessages().get(0).getSentDateLong();
                        pageCursor = chat.getMessages().get(0).getId();
                    }
                    if (isRefresh) {
                        messages.b(RestResult.updated(chat.getMessages()));
                    } else {
                        messages.b(RestResult.success(chat.getMessages()));
                        lastMessageTime = chat.getMessages().get(chat.getMessages().size() - 1).getSentDateLong();
                    }
                    if (readDisposable == null) {
                        markRead();
                    }
                }), error -> {
                    messages.b(RestResult.error(null));
                });
    }


    /**
     * Hands every kept subscription handle to RestManager.dispose, including handles that were
     * never assigned.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        RestManager.dispose(loadMessagesDisposable);
        RestManager.dispose(sendDisposable);
        RestManager.dispose(olderMessagesDisposable);
        RestManager.dispose(blockDisposable);
        RestManager.dispose(userFetchDisposable);
        RestManager.dispose(readDisposable);
        RestManager.dispose(messagesDisposable);
        RestManager.dispose(newMessagesDisposable);
        RestManager.dispose(serverBlockDisposable);
        RestManager.dispose(userDisposable);
    }

    /**
     * Requests 25 messages older than pageCursor. The success handler does nothing with the page,
     * so only a failure changes messages, to an error result.
     */
    public void loadOlderMessages() {
        if (TextUtils.isEmpty(pageCursor) || chatUser == null) return;
        olderMessagesDisposable = ChatManager.getInstance().fetchOlderMessages(chatUser.getJid(), pageCursor, 25)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(
                        pagination -> {

                        }, miscThrowable -> {
                            messages.b(RestResult.error(null));
                        });
    }

    /**
     * Marks chatUser's conversation as read; both outcomes are ignored.
     */
    void markRead() {
        readDisposable = ChatManager.getInstance().markAsRead(chatUser.getJid())
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(() -> {

                }, e -> {
                });
    }
}
