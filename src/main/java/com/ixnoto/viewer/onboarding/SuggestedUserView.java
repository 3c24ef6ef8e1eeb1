/*
 * A view that holds one user and a follow toggle. ButterKnife fills its view fields through
 * SuggestedUserView_ViewBinding, which also routes follow button clicks to onFollowButtonClick.
 * That handler passes the stored user and the toggle to FollowUtils and keeps the returned
 * subscription. When the view leaves the window, it removes its ModelStore observer for that user
 * and disposes the subscription.
 */
package com.ixnoto.viewer.onboarding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnoto.core.utils.FollowUtils;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.users.PeopleFragment;

import com.ixnoto.sdk.store.ModelObserver;
import com.ixnoto.sdk.store.ModelStore;

public class SuggestedUserView extends FrameLayout {

    @BindView(R.id.suggested_user_card_view)
    CardView mCardView;

    @BindView(R.id.textview_name)
    TextView mNameTextView;

    @BindView(R.id.textview_username)
    TextView mUsernameTextView;

    @BindView(R.id.imageview_avatar)
    ImageView mAvatarImageView;

    @BindView(R.id.button_follow)
    ToggleButton mFollowButton;

    @BindView(R.id.greedo_user_photos)
    GreedoViewGroup mUserPhotosGreedo;

    @BindView(R.id.root_view)
    View mRootView;

    /**
     * The user sent to FollowUtils on each follow click and used to scope the observer removal on
     * detach. It stays null until setUser is called.
     */
    private User user;

    private ModelObserver<User> userCallback;

    /**
     * Subscription from the most recent follow toggle. Each click replaces it, and
     * onDetachedFromWindow disposes it through RestManager.
     */
    private io.reactivex.rxjava3.disposables.Disposable disposable;

    protected SuggestedUserView(android.content.Context context) {
        super(context);
    }

    public void setOnUserCardClickListener(PeopleFragment.UserSelectionListener listener) {
    }

    /** The suggested user whom the follow toggle follows or unfollows. */
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipped when no user was set, because the removal is scoped to one model through
        // forModel(user).
        if (user != null) {
            ModelStore
                    .getInstance()
                    .removeObserver(userCallback)
                    .forModel(user);
        }

        // Ends the follow request's subscription so that it does not outlive the detached view.
        RestManager.dispose(disposable);
    }

    @OnClick(R.id.button_follow)
    void onFollowButtonClick(View v) {
        // The toggle and this view go to FollowUtils along with the SNACKBAR feedback style, and
        // the returned Disposable is kept for detach.
        disposable = FollowUtils.toggleFollow(user, mFollowButton, this, FollowUtils.FeedbackStyle.SNACKBAR);
    }

}
