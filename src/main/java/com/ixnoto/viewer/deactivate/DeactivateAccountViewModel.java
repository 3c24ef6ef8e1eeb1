/*
 * Deactivates the current user's account and reports progress through deactivationStatus as a
 * loading result followed by success or error. For admin users no request is made: loading is
 * reported, and success follows 2.5 seconds later through a Handler. Other users go through
 * RestManager's deactivateAccount call, with its result delivered on the main thread.
 */
package com.ixnoto.viewer.deactivate;

import androidx.lifecycle.ViewModel;
import android.os.Handler;

import com.ixnoto.core.models.StatusResult;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.core.rest.StateResult;

import app.viewer.callbacks.StateLiveData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeactivateAccountViewModel extends ViewModel {
    private Disposable deactivateDisposable;
    StateLiveData<StateResult<StatusResult>> deactivationStatus = new StateLiveData<>();

    public void deactivateAccount() {
        if (User.getCurrentUser().isAdmin()) {
            // admin accounts are not sent to the server; a success is reported after a delay
            StateLiveData<StateResult<StatusResult>> statusResultMutableLiveData = deactivationStatus;
            statusResultMutableLiveData.update(StateResult.loading(null));
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread; the delay of 2500 is in milliseconds.
            new Handler().postDelayed(
                    () -> statusResultMutableLiveData.update(StateResult.success(null)),
                    2500
            );
        } else {
            deactivationStatus.update(StateResult.loading(null));
            deactivateDisposable = RestManager.getSharedInstance()
                    .deactivateAccount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> deactivationStatus.update(StateResult.success(result)),
                            throwable -> deactivationStatus.update(StateResult.error(null))
                    );
        }

    }

    public StateLiveData<StateResult<StatusResult>> getDeactivationStatus() {
        return deactivationStatus;
    }

    /**
     * Disposes the server request handle, which is assigned only on the non-admin path.
     */
    @Override
    protected void onCleared() {
        RestManager.dispose(deactivateDisposable);
    }
}
