/*
 * Starts a follow toggle through toggleFollowUser and handles how it ends: the button is enabled
 * again either way, and a failure shows a generic error as a snackbar or a toast over
 * feedbackView. Java picks the overload by the button's declared type, so a TextView argument goes
 * to the version that reads and updates the model bus.
 */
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

    /**
     * Chooses how a failure is told to the user.
     */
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
                    // A toast needs only a context, which is taken from feedbackView.
                    Toast.makeText(feedbackView.getContext(), R.string.generic_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess() {
                button.setEnabled(true);
            }
        });
    }

    // The older photo menu's follow button (messenger part): the user's new state also goes to the
    // model bus, where the menu updates its label; a second tap toggles from that state.
    public static Disposable toggleFollow(User user, android.widget.TextView button, View feedbackView, FeedbackStyle style) {
        // The request is built from the bus's latest copy of the user, not from the one passed in.
        User current = com.ixnoto.sdk.events.ModelEventBus.getInstance().getLatest(user);
        return InteractionActionsKt.toggleFollowUser(current, button, null, new LoadCallback() {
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
                // Posts a copy with the flag flipped from the state the request was built on; a
                // failure posts nothing.
                com.ixnoto.sdk.events.ModelEventBus.getInstance().post(current.toBuilder().following(!current.isFollowing()).build());
            }
        });
    }
}
