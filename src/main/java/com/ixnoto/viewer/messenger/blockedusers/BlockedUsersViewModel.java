/*
 * Holds the list of blocked chat users and the outcome of block and unblock actions for a screen
 * to observe. fetchBlockedUsers gets the blocked JIDs from ChatManager, turns them into numeric
 * user ids, loads those users from RestManager in one batch and posts them as ChatUser rows marked
 * blocked. setUserBlocked flips one row's flag in the loaded list and reports the row position
 * through blockedResult. Every subscription is collected in one CompositeDisposable, which is
 * handled in onCleared.
 */
package com.ixnoto.viewer.messenger.blockedusers;

import android.arch.lifecycle.ViewModel;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.sdk.models.BatchUsersResult;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestResult;

import common.base.core.ResultLiveData;
import common.base.core.chat.ChatManager;
import common.base.net.ErrorUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;

public class BlockedUsersViewModel extends ViewModel {

  ResultLiveData<RestResult<List<ChatUser>>> chatUsers = new ResultLiveData<>();
  ResultLiveData<RestResult<Integer>> blockedResult = new ResultLiveData<>();
  private CompositeDisposable disposables = new CompositeDisposable();

  public ResultLiveData<RestResult<Integer>> getBlockedResult() {
    return blockedResult;
  }

  /**
   * Starts a fetch only while chatUsers holds no result yet; later calls return the same LiveData,
   * and refreshBlockedUsers forces a reload.
   */
  public ResultLiveData<RestResult<List<ChatUser>>> getBlockedUsers() {
    if (chatUsers.getResult() == null) {
      fetchBlockedUsers();
    }

    return chatUsers;
  }

  public void refreshBlockedUsers() {
    fetchBlockedUsers();
  }

  /**
   * position is the row index in the loaded list; it comes back in blockedResult on both success
   * and error, so the caller can tell which row the result is for.
   */
  public void setUserBlocked(String jid, boolean isBlock, int position) {
    Disposable subscription = (isBlock ? ChatManager.getInstance().blockUser(jid)
        : ChatManager.getInstance().unblockUser(jid))
        .b(Schedulers.b())
        .a(AndroidSchedulers.mainThread())
        .a((Disposable disposable) -> blockedResult.postResult(RestResult.loading()))
        .a(() -> {
              // Updates the row only when the list has loaded and still holds the position.
              List<ChatUser> users =
                  chatUsers.getResult() == null ? null : chatUsers.getResult().getData();
              if (users != null && position >= 0 && position < users.size()) {
                users.get(position).setBlocked(isBlock);
              }
              blockedResult.postResult(RestResult.success(Integer.valueOf(position)));
            },
            throwable -> {
              // The error carries no message but keeps the position as its data.
              RestResult<Integer> errorResult = RestResult.error(null);
              errorResult.setData(Integer.valueOf(position));
              blockedResult.postResult(errorResult);
            });
    disposables.c(subscription);
  }

  private void fetchBlockedUsers() {
    // Loading is posted before the request so observers can show progress at once.
    chatUsers.postResult(RestResult.loading());
    disposables.c(

        ChatManager.getInstance().getBlockedUserJids()
            .subscribeOn(Schedulers.b())
            .flatMap((List<String> jids) -> {
              // With no blocked JIDs the REST call is skipped and an empty BatchUsersResult goes
              // on to the next step.
              if (jids.size() == 0) {
                return Observable.just(new BatchUsersResult());
              }
              List<Integer> userIds = new ArrayList<>(jids.size());
              for (String jid : jids) {
                // Each JID becomes a numeric user id for the batch request.
                userIds.add(ChatUser.convertJidToUserId(jid));
              }
              return RestManager.getInstance().getUsersByIds(userIds);
            })
            .flatMap((BatchUsersResult result) -> {
              if (result.getUsers() == null) {
                return Observable.<List<ChatUser>>just(new ArrayList<>());
              }
              List<ChatUser> blockedUsers = new ArrayList<>(result.getUsers().size());
              // Every returned user is marked blocked because the ids came only from the
              // blocked-JID list.
              for (User user : result.getUsers().values()) {
                ChatUser chatUser = ChatUser.convertFromUser(user);
                chatUser.setBlocked(true);
                blockedUsers.add(chatUser);
              }
              return Observable.just(blockedUsers);
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(blockedUsers -> chatUsers.postResult(RestResult.success(blockedUsers)),
                throwable -> {
                  // Network and server errors post an error; any other failure posts one only for
                  // NotConnectedException, and otherwise the loading result stays in place.
                  if (!ErrorUtils.isNetworkError(throwable)
                      && !ErrorUtils.isServerError(throwable)) {
                    if (throwable instanceof SmackException.NotConnectedException) {
                      chatUsers.postResult(RestResult.error(null));
                    }
                  } else {
                    chatUsers.postResult(RestResult.error(null));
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
