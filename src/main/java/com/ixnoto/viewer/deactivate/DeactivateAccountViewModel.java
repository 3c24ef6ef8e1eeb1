package com.ixnoto.viewer.deactivate;

import android.arch.lifecycle.ViewModel;
import android.os.Handler;

import com.ixnoto.sdk.models.StatusResult;
import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.sdk.rest.RestResult;

import app.common.core.LiveValue;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs account deactivation and exposes loading, success or error through deactivationStatus.
 */
public class DeactivateAccountViewModel extends ViewModel {
    private Disposable deactivateDisposable;
    LiveValue<RestResult<StatusResult>> deactivationStatus = new LiveValue<>();

    public void deactivateAccount() {
        if (User.getCurrentUser().isAdmin()) {
            // admin accounts are not sent to the server; a success is reported after a delay
            LiveValue<RestResult<StatusResult>> statusResultMutableLiveData = deactivationStatus;
            statusResultMutableLiveData.b(RestResult.loading());
            new Handler().postDelayed(
                    () -> statusResultMutableLiveData.b(RestResult.success(null)),
                    2500
            );
        } else {
            deactivationStatus.b(RestResult.loading());
            deactivateDisposable = RestManager.getSharedInstance()
                    .deactivateAccount()
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> deactivationStatus.b(RestResult.success(result)),
                            throwable -> deactivationStatus.b(RestResult.error(null))
                    );
        }

    }

    public LiveValue<RestResult<StatusResult>> getDeactivationStatus() {
        return deactivationStatus;
    }

    @Override
    protected void onCleared() {
        // The Handler post from the admin path is not cancelled here and can still fire after
        // clearing.
        RestManager.dispose(deactivateDisposable);
    }
}
