package com.ixnoto.core.utils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.ixnoto.core.models.User;
import com.ixnoto.core.models.UserBuilder;
import com.ixnoto.sdk.events.ModelEventBus;
import com.ixnoto.viewer.R;

import app.graphql.operations.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Follows or unfollows a user from a button, and posts the user's new state to the model bus. */
public final class FollowUtils {

    /** How the result is told: a toast, or a snackbar on the given view. */
    public enum FeedbackStyle {
        TOAST, SNACKBAR
    }

    private FollowUtils() {
    }

    public static Disposable toggleFollow(User user, TextView button, View root, FeedbackStyle style) {
        User current = ModelEventBus.getInstance().getLatest(user);
        boolean follow = !current.getFollowing();
        button.setEnabled(false);
        Observable<Boolean> request = follow
                ? ApiClient.getInstance().followUser(current.getId(), null)
                : ApiClient.getInstance().unfollowUser(current.getId(), null);
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(following -> {
                    ModelEventBus.getInstance().post(new UserBuilder(current).following(following).build());
                    String name = current.getUsername();
                    feedback(root, style, button.getContext().getString(
                            following ? R.string.followed_username : R.string.unfollowed_username, name));
                }, error -> {
                    button.setEnabled(true);
                    feedback(root, style, button.getContext().getString(R.string.follow_failed));
                });
    }

    private static void feedback(View root, FeedbackStyle style, String text) {
        if (style == FeedbackStyle.SNACKBAR) {
            Snackbar.make(root, text, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(root.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
