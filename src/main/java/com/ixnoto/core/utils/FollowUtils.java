package com.ixnoto.core.utils;

import android.view.View;
import android.widget.Toast;

import app.feed.images.InteractionActionsKt;
import app.feed.images.LoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import io.reactivex.rxjava3.disposables.Disposable;

/** Follows or unfollows a user from a follow button; on a failure the button goes back and the user is told. */
public final class FollowUtils {

    public enum FeedbackStyle {
        SNACKBAR,
        TOAST
    }

    private FollowUtils() {
    }

    public static Disposable toggleFollow(User user, View button, View feedbackView, FeedbackStyle style) {
        return InteractionActionsKt.toggleFollowUser(user, button, null, new LoadCallback() {
            @Override
            public void onError() {
                button.setEnabled(true);
                if (style == FeedbackStyle.SNACKBAR) {
                    Snackbar.make(feedbackView, R.string.generic_error, Snackbar.LENGTH_LONG).show();
                } else {
                    Toast.makeText(feedbackView.getContext(), R.string.generic_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess() {
                button.setEnabled(true);
            }
        });
    }
}
