/*
 * Backs an inbox of conversations by mirroring the Room query of chat users with their latest
 * message into a result LiveData. getConversations attaches that database source once, and each
 * emission posts the list, requests profiles for users without an avatar, and starts watching the
 * chat connection the first time. When the connection reaches AUTHENTICATED, the latest messages
 * for all stored JIDs are requested. Fetched profiles are written through the DAO. pendingUserIds
 * is shared between the source callback and the fetch results so that an id already requested is
 * not requested again.
 */
package com.ixnoto.viewer.messenger.inbox;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.ixnoto.core.database.PxRoomDatabase;
import com.ixnoto.core.database.dao.ChatUserDao;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.database.entities.ChatUserWithLatestMessage;
import com.ixnoto.sdk.models.BatchUsersResult;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestResult;

import common.base.core.MediatorResultLiveData;
import common.base.core.StateLiveData;
import common.base.core.chat.ChatErrorReporter;
import common.base.core.chat.ChatManager;
import common.base.net.ErrorUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InboxViewModel extends ViewModel {

  ChatUserDao chatUserDao;
  Disposable chatSubscription;
  /**
   * Holds user ids that have been requested but not yet returned; fetchMissingUsers skips them,
   * and each id is removed when its user arrives.
   */
  List<Integer> pendingUserIds = new ArrayList<>();
  MediatorResultLiveData<RestResult<List<ChatUserWithLatestMessage>>> conversations =
      new MediatorResultLiveData<>();
    StateLiveData<ChatManager.ConnectionState> authState;
  private CompositeDisposable disposables = new CompositeDisposable();

  public InboxViewModel() {
    chatUserDao = PxRoomDatabase.getInstance().chatUserDao();
    new StateLiveData<>();
    authState = new StateLiveData<>();
  }

  public StateLiveData<ChatManager.ConnectionState> getAuthState() {
    return authState;
  }

  public MediatorResultLiveData<RestResult<List<ChatUserWithLatestMessage>>> getConversations() {
    // The source is attached only while no result exists, so repeated calls do not add the
    // database source twice.
    if (conversations.getResult() == null) {
      LiveData<List<ChatUserWithLatestMessage>> dbSource = PxRoomDatabase
          .getInstance().chatUserDao().getChatUsersWithLatestMessage();
      conversations.addResultSource(dbSource, chats -> {
        // A null or empty list still posts success, with an empty list.
        if (chats != null && !chats.isEmpty()) {
          // users without an avatar still need their profile fetched
          List<ChatUser> usersWithoutAvatar = new ArrayList<>();
          for (ChatUserWithLatestMessage chat : chats) {
            if (TextUtils.isEmpty(chat.getAvatarUrl())) {
              usersWithoutAvatar.add(chat);
            }
          }
          fetchMissingUsers(usersWithoutAvatar);
          conversations.postResult(RestResult.success(chats));
        } else {
          conversations.postResult(RestResult.success(new ArrayList<>()));
        }
        // Connection watching starts after the first database emission and only once;
        // restartChatSubscription starts a new one.
        if (chatSubscription == null) {
          subscribeToChats();
        }
      });
    }

    return conversations;
  }

  /**
   * Errors are cast to Exception for the reporter, so this stream must fail only with Exception
   * subclasses.
   */
  public void syncChats() {
    Disposable subscription = ChatManager.getInstance()
        .fetchChats()
        .b(ChatManager.getScheduler())
        .a(() -> {
        }, throwable -> ChatErrorReporter.report((Exception) throwable));
    disposables.c(subscription);
  }

  public void restartChatSubscription() {
    subscribeToChats();
  }

  final void subscribeToChats() {
    chatSubscription = ChatManager.getInstance()
        .observeConnectionState().subscribeOn(Schedulers.b())
        .filter(state -> {
          authState.postState(state);
          return state == ChatManager.ConnectionState.AUTHENTICATED;
        })
        .flatMap(state -> {
          // Reads all stored JIDs and asks ChatManager for their latest messages.
          List<String> jids = PxRoomDatabase.getInstance().chatUserDao().getAllJids();
          ChatManager.getInstance().fetchLatestMessages(jids, 1);
          return Observable.just(Boolean.valueOf(true));
        })
        .subscribe(result -> {
            },
            throwable -> {
            });
    disposables.c(chatSubscription);
  }

  /**
   * Example: three users without an avatar, one of them already pending, give a request for two
   * ids. If every id is already pending, the method returns before any request.
   */
  final void fetchMissingUsers(List<ChatUser> chatUsers) {
    List<Integer> missingUserIds = new ArrayList<>(chatUsers.size());
    for (ChatUser user : chatUsers) {
      int userId = ChatUser.convertJidToUserId(user.getJid());
      if (!pendingUserIds.contains(userId)) {
        missingUserIds.add(Integer.valueOf(userId));
      }
    }

    if (missingUserIds.isEmpty()) {
      return;
    }

    // Ids are marked pending before the request starts, so a database emission that arrives in the
    // meantime does not request them again.
    pendingUserIds.addAll(missingUserIds);

    disposables.c(RestManager
        .getInstance().getUsersByIds(missingUserIds)
        .subscribeOn(Schedulers.b())
        .flatMap((BatchUsersResult result) -> {
          List<ChatUser> fetchedUsers = new ArrayList<>(result.getUsers().size());
          for (User user : result.getUsers().values()) {
            fetchedUsers.add(ChatUser.convertFromUser(user));
            // Each returned user leaves the pending list.
            pendingUserIds.remove(user.getId());
          }
          // The users are stored through the DAO; the conversation list is not changed in this
          // step.
          chatUserDao.insertOrUpdate(fetchedUsers);
          return Observable.just(Boolean.valueOf(true));
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> conversations.getResult().setStatus(RestResult.Status.SUCCESS),
            throwable -> {
              // Only network and server errors replace the conversations with an error result;
              // other failures post nothing.
              if (ErrorUtils.isNetworkError(throwable) || ErrorUtils.isServerError(throwable)) {
                RestResult<List<ChatUserWithLatestMessage>> errorResult = RestResult.error(null);
                conversations.postResult(errorResult);
              }
            })
    );
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    disposables.a();
  }
}
