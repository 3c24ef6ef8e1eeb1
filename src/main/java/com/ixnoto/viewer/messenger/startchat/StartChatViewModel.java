/*
 * Loads the user list through an RxJava chain that is subscribed on a background scheduler and
 * observed on the Android main thread. Each response is wrapped as a RestResult loading, success
 * or error state and handed to usersResult. getUsers starts a load lazily, retryIfFailed starts
 * another, and onCleared passes the last subscription to RestManager.a.
 */
package com.ixnoto.viewer.messenger.startchat;

import android.arch.lifecycle.ViewModel;

import com.ixnoto.network.models.UsersAutocompleteResult;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestResult;

import e.j.a.k_2;

import j.b.c0.Disposable;
import j.b.l0.Schedulers;
import j.b.b0.b.AndroidSchedulers;

import java.util.List;

public class StartChatViewModel extends ViewModel {
    k_2<RestResult<List<User>>> usersResult = new k_2<>();

    private Disposable subscription;

    private void fetchUsers() {
        // The loading state goes in before the request starts, so the checks in getUsers and
        // retryIfFailed see a load in progress.
        usersResult.b(RestResult.loading());
        subscription = RestManager.n()
                .k()
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((UsersAutocompleteResult result) -> usersResult.b(RestResult.success(result.getUsers())),
                        (Throwable throwable) -> {
                            // Every failure is published as an error state, so getUsers and
                            // retryIfFailed can refetch.
                            usersResult.b(RestResult.error(null));
                        });
    }

    @java.lang.Override
    protected void onCleared() {
        super.onCleared();
        RestManager.a(subscription);
    }

    public k_2<RestResult<List<User>>> getUsers() {
        // Only a missing or error value starts a fetch, so repeated calls during a load or after a
        // success reuse the current state without a new request.
        if (usersResult.a() == null || usersResult.a().isError()) {
            fetchUsers();
        }

        return usersResult;
    }

    public void retryIfFailed() {
        // Retries whenever a state exists and is not loading, which includes success as well as
        // error.
        if (usersResult.a() != null && !usersResult.a().isLoading()) {
            fetchUsers();
        }
    }
}
